/*
 * Hands fileName with ".html" appended to TherOS_BrowserLaunch.open, printing any exception
 * instead of passing it to the caller.
 */
package GaltaLio;

import javax.swing.JDialog;

public class TherOS_Print {

    public static void convert2psAndPrint(JDialog parentCmp, String fileName, String mimType) {

        try {
            TherOS_BrowserLaunch.open(fileName + ".html");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
