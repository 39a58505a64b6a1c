package htmlparser;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// rewrites the links (href and src values) of an imported HTML page
// to the UIDs of the content objects made from the files they name
public class HtmlStringTokenizer
{
    private String html;
    private Hashtable table = new Hashtable();

    public HtmlStringTokenizer(String html)
    {
        this.html = html;
    }

    // file path below the import folder ('/' between folders) -> UID of its content object
    public void setTable(Hashtable table)
    {
        this.table = table;
    }

    /**
     * Rewrites each href or src value that lookup resolves to a UID and copies everything else
     * unchanged. Only the part before a '#' or '?' is replaced, so "b.html#top" becomes the UID
     * followed by "#top".
     */
    public String transform(String rootURL, String rootDIR, String offsetPath)
    {
        // lowered a char at a time, so that its indices stand for the same chars of html
        char[] chars = html.toCharArray();
        for (int k = 0; k < chars.length; k++) chars[k] = Character.toLowerCase(chars[k]);
        String lower = new String(chars);
        StringBuffer out = new StringBuffer();
        int done = 0;
        int pos = 0;
        while (pos < html.length()) {
            int href = lower.indexOf("href", pos);
            int src = lower.indexOf("src", pos);
            // This takes the earlier of the two names, or -1 when neither is left.
            int at = (href < 0 || (src >= 0 && src < href)) ? src : href;
            if (at < 0) break;
            // pos moves past the name even when it turns out to be plain text, so every pass of
            // the loop advances.
            pos = at + (at == href ? 4 : 3);
            // the attribute name, then '=' and the value, quoted or not
            int i = pos;
            while (i < html.length() && Character.isWhitespace(html.charAt(i))) i++;
            // A name that ends a longer word, or that has no '=' after it, is not an attribute.
            // "the src of b.html" therefore stays as it is.
            if (at == 0 || Character.isLetterOrDigit(html.charAt(at - 1))
                || i >= html.length() || html.charAt(i) != '=') continue;
            i++;
            while (i < html.length() && Character.isWhitespace(html.charAt(i))) i++;
            // An '=' at the very end of the page has no value, so nothing after it can be
            // rewritten.
            if (i >= html.length()) break;
            char quote = html.charAt(i);
            int start = (quote == '"' || quote == '\'') ? i + 1 : i;
            int end = start;
            while (end < html.length()) {
                char c = html.charAt(end);
                // A quoted value ends at its matching quote, or at the end of the page if the
                // quote is never closed. An unquoted value ends at whitespace or '>'.
                if (start > i ? c == quote : (Character.isWhitespace(c) || c == '>')) break;
                end++;
            }
            // an anchor or a query stays behind the new link
            int file = start;
            while (file < end && html.charAt(file) != '#' && html.charAt(file) != '?') file++;
            String uid = lookup(html.substring(start, file), rootURL, offsetPath);
            if (uid != null) {
                // Everything between the previous rewrite and this value is copied first. done
                // then points at any '#' or '?' part, so that part is copied with the next piece.
                out.append(html.substring(done, start)).append(uid);
                done = file;
            }
            // Scanning resumes after the value, so a name inside the value is never taken for an
            // attribute.
            pos = end;
        }
        return out.append(html.substring(done)).toString();
    }

    // a link under rootURL or from the import folder's top ('/') names a path below the
    // import folder; any other link is relative to the page's own folder, offsetPath
    private String lookup(String link, String rootURL, String offsetPath)
    {
        if (rootURL != null && link.startsWith(rootURL)) link = link.substring(rootURL.length());
        else if (!link.startsWith("/")) link = offsetPath + link;
        Vector steps = new Vector();
        // StringTokenizer drops empty steps, so a leading "/" or a "//" adds nothing.
        for (StringTokenizer st = new StringTokenizer(link, "/"); st.hasMoreTokens();) {
            String step = st.nextToken();
            // A ".." with no folder left to climb out of is dropped.
            if (step.equals("..") && !steps.isEmpty()) steps.removeElementAt(steps.size() - 1);
            else if (!step.equals(".")) steps.addElement(step);
        }
        StringBuffer path = new StringBuffer();
        // Steps are joined by '/' with no leading slash, the form of the table's keys. A path not
        // in the table yields null and the link stays unchanged.
        for (int i = 0; i < steps.size(); i++) path.append(i == 0 ? "" : "/").append(steps.elementAt(i));
        return (String) table.get(path.toString());
    }
}
