package tr.gov.norverix.bilgem.esya.userservices.desktop.utils;

import tr.gov.norverix.bilgem.esya.userservices.desktop.gui.UsDesktopMainFrame;

/**
 * The user-services desktop's shared state: the main frame that the panels' buttons act on.
 */
public class Context {

    private static final Context context = new Context();

    private UsDesktopMainFrame usDesktopMainFrame;

    public static Context getContext() {
        return context;
    }

    public UsDesktopMainFrame getUsDesktopMainFrame() {
        return usDesktopMainFrame;
    }

    public void setUsDesktopMainFrame(UsDesktopMainFrame usDesktopMainFrame) {
        this.usDesktopMainFrame = usDesktopMainFrame;
    }
}
