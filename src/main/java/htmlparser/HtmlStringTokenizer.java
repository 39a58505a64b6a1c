package htmlparser;

import java.util.Hashtable;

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

    // file name (no folder) -> UID of its content object
    public void setTable(Hashtable table)
    {
        this.table = table;
    }

    public String transform(String rootURL, String rootDIR, String offsetPath)
    {
        String lower = html.toLowerCase();
        StringBuffer out = new StringBuffer();
        int done = 0;
        int pos = 0;
        while (pos < html.length()) {
            int href = lower.indexOf("href", pos);
            int src = lower.indexOf("src", pos);
            int at = (href < 0 || (src >= 0 && src < href)) ? src : href;
            if (at < 0) break;
            pos = at + (at == href ? 4 : 3);
            // the attribute name, then '=' and the value, quoted or not
            int i = pos;
            while (i < html.length() && Character.isWhitespace(html.charAt(i))) i++;
            if (at == 0 || Character.isLetterOrDigit(html.charAt(at - 1))
                || i >= html.length() || html.charAt(i) != '=') continue;
            i++;
            while (i < html.length() && Character.isWhitespace(html.charAt(i))) i++;
            if (i >= html.length()) break;
            char quote = html.charAt(i);
            int start = (quote == '"' || quote == '\'') ? i + 1 : i;
            int end = start;
            while (end < html.length()) {
                char c = html.charAt(end);
                if (start > i ? c == quote : (Character.isWhitespace(c) || c == '>')) break;
                end++;
            }
            String uid = lookup(html.substring(start, end), rootURL);
            if (uid != null) {
                out.append(html.substring(done, start)).append(uid);
                done = end;
            }
            pos = end;
        }
        return out.append(html.substring(done)).toString();
    }

    private String lookup(String link, String rootURL)
    {
        if (rootURL != null && link.startsWith(rootURL)) link = link.substring(rootURL.length());
        return (String) table.get(link.substring(link.lastIndexOf('/') + 1));
    }
}
