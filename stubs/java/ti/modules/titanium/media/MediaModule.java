// Stand-in for the Titanium Mobile runtime: Titanium.Media.
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Unlike Titanium.Media, this stub has neither sound nor camera methods.
 */
public class MediaModule extends KrollModule
{
	public MediaModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
