/*
 * Turns a TextBlock body into an HTML fragment. It strips the bold, italic and underline markers
 * and the line separators. Each [link]text[/link:id] pair whose id belongs to one of the block's
 * links becomes an anchor to that link's URL, and any leftover link markers are then removed.
 */
package me.dwnld.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dwnld.core.models.article_elements.deprecated.TextBlock;

public class TextProcessor {

    private final static String TAG = TextProcessor.class.getSimpleName();

    public static String processInlineLinks(TextBlock textBlock) {
        String body = textBlock.getBody()
                               .replace("[bold]", "")
                               .replace("[/bold]", "")
                               .replace("[italic]", "")
                               .replace("[/italic]", "")
                               .replace("[underline]", "")
                               .replace("[/underline]", "")
                               .replace(System.getProperty("line.separator"), "");

        if (textBlock.isHeading()) {
            body = body + "";
        }

        for (TextBlock.InlineLink link : textBlock.getLinks()) {
            int id = link.getRefId();
            String url = link.getTargetUrl();
            DLog.log(TAG, "" + id);
            DLog.log(TAG, "url " + url);
            // Each pass pairs the first closing tag for this id with the nearest [link] before it.
            // replace() rewrites every identical occurrence at once, so "[link]here[/link:3]"
            // becomes an anchor around "here", and the loop stops once no closing tag for this id
            // is left.
            while (body.contains("[/link:" + id + "]")) {
                int endIndex = body.indexOf("[/link:" + id + "]");
                int startIndex = body.substring(0, endIndex).lastIndexOf("[link]");
                // closing tag without an opening tag
                if (startIndex < 0) {
                    break;
                }
                String text = body.substring(startIndex + "[link]".length(), endIndex);
                body = body.replace("[link]" + text + "[/link:" + id + "]",
                                    "<a href=\"" + url + "\">" + text + "</a>");
            }
        }
        // Openers that never matched, and closing tags whose id is not in getLinks() or that had
        // no opener, are dropped here and by the regex below, so no link markup reaches the
        // output.
        body = body.replace("[link]", "");

        Pattern p = Pattern.compile("\\[/link:[0-9]+\\]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(body);

        body = m.replaceAll("");

        return body;
    }

}
