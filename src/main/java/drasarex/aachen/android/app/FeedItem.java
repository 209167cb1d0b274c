/*
 * Turns one RSS item element into string fields at construction, each read from the first
 * descendant element with that tag, and hands them out through getters.
 */
package drasarex.aachen.android.app;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One news item of the RSS feed, read from its item element.
 */
public class FeedItem {
    String titel, link, pubDate, category, summary, imgsrc;

    public FeedItem(Element item) {
        titel = text(item, "title");
        link = text(item, "link");
        pubDate = text(item, "pubDate");
        category = text(item, "category");
        summary = text(item, "description");
        // Das Bild steht in der enclosure; ohne Bild bleibt imgsrc null
        NodeList enclosure = item.getElementsByTagName("enclosure");
        if (enclosure.getLength() > 0) {
            imgsrc = ((Element) enclosure.item(0)).getAttribute("url");
        }
    }

    /**
     * Returns the text of the first matching descendant in document order, nested text included,
     * or null when the tag is missing, as with the test feed's description.
     */
    private static String text(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }

    public String getTitel() {
        return titel;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getCategory() {
        return category;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgsrc() {
        return imgsrc;
    }
}
