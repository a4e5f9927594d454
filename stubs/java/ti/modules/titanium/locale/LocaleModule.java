// Stand-in for the Titanium Mobile runtime: Titanium.Locale.
package ti.modules.titanium.locale;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

/**
 * Unlike Titanium.Locale, this stub has no getString.
 */
public class LocaleModule extends KrollModule
{
	public LocaleModule(TiContext tiContext)
	{
		super(tiContext);
	}
}
