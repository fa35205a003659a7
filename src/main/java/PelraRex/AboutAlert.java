/*
 * Builds a modal About box and shows it on the given Display. The box has no timeout, a scrolling
 * ticker, a logo only on screens reporting more than two colors, and a fixed block of text. The
 * private constructor leaves the static show method as the only entry point.
 */
package PelraRex;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

public class AboutAlert {

    private AboutAlert() {
        
    }

    public static void show(Display d) {
        Alert alert = new Alert("About");
        // With FOREVER the alert stays until the user dismisses it, instead of closing after the
        // default timeout.
        alert.setTimeout(Alert.FOREVER);
        alert.setTicker(new Ticker("www.sunwave.example by Sunwave Studio"));

        // Only set an image if the device supports at least 3 colors.
        // Otherwise, just ignore this.

        if (d.numColors() > 2) {
            String imgFile = "/Yan1Logo.png";

            try {
                alert.setImage(Image.createImage(imgFile));
            } catch (IOException ex) {

                // A missing or unreadable logo resource is rethrown unchecked, so show fails
                // rather than showing the box without its image.
                throw new RuntimeException("KO About Img: " + ex);
            }

        }

        alert.setString(
                "PelraRex V1.2 MIDP2,\n" +
                "Freeware Logiciel gratuit\n" +
                "Also PalmOS Version\n" +
                "-----------------\n" +
                "By Sunwave Studio\n" +
                "Copyright (c) 2007 Sunwave,\n" +
                "All rights reserved\n" +
                "-----------------\n" +
                "Make your SunFish T-Shirt\n" +
                "visit the Website\n" +
                "-----------------\n" +
                "Contact: contact@sunwave.example\n" +
                 "www.sunwave.example\n" +
                 "wap.sunwave.example\n" +
                "www.social.example/sunwave\n" +
                "----------------------\n" +
                "Art gallery : \n" +
                "www.gallery.example/sunwave\n" +
                "-----------------\n" +
                "Please to read your mail\n" +
                "for any suggestions...\n" +
                "-----------------\n" +
                "Built using Sun Java ToolKit"
                );

        // Once the alert is dismissed, the display goes back to whatever screen was current before
        // it.
        d.setCurrent(alert);

    }
}
