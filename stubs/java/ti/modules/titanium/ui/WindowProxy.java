// Stand-in for the Titanium Mobile runtime: a window. A window with `url` runs that script in a new
// scope when it opens, with Titanium.UI.currentWindow set to it; closing it ends that scope's timers.
// The top window is the last one opened that is still open and visible; it gets "focus" whenever it
// becomes the top.
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;

public class WindowProxy extends TiViewProxy
{
	private final UIModule ui;
	private boolean opened;
	private TiContext scriptContext;

	public WindowProxy(TiContext tiContext, UIModule ui)
	{
		super(tiContext, "Window");
		this.ui = ui;
	}

	public boolean isOpened() { return opened; }

	/**
	 * Open options such as modal or fullscreen are ignored here, while Titanium applies them.
	 */
	public Object open(Object[] args)
	{
		if (opened) {
			return UNDEFINED;
		}
		opened = true;
		ui.windows.add(this);
		String url = getString("url");
		if (url != null) {
			TiContext context = scriptContext = new TiContext(tiContext.getTiApp());
			context.bindGlobals();
			Object previous = ui.getProperty("currentWindow");
			ui.put("currentWindow", ui, this);
			try {
				context.runMain(url);
			} finally {
				ui.put("currentWindow", ui, previous == null ? UNDEFINED : previous);
			}
		}
		fireEvent("open", null);
		ui.updateTop();
		return UNDEFINED;
	}

	public Object close(Object[] args)
	{
		if (opened) {
			opened = false;
			ui.windows.remove(this);
			if (scriptContext != null) {
				scriptContext.release();
				scriptContext = null;
			}
			fireEvent("close", null);
			ui.updateTop();
		}
		return UNDEFINED;
	}

	@Override
	public Object show(Object[] args)
	{
		super.show(args);
		ui.updateTop();
		return UNDEFINED;
	}

	@Override
	public Object hide(Object[] args)
	{
		super.hide(args);
		ui.updateTop();
		return UNDEFINED;
	}
}
