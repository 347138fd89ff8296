import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The score server's two requests, as every build's Global Score and compete screens make them.
 * Each call blocks, so the screens make it on a thread of their own.
 */
public final class GlobalScores {

    /** Opens url, reads the whole answer and closes; a status other than 200 is a failure. */
    static String fetch(String url) throws IOException {
        HttpConnection c = (HttpConnection) Connector.open(url);
        try {
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            InputStream in = c.openInputStream();
            StringBuffer answer = new StringBuffer();
            for (int ch; (ch = in.read()) != -1;) {
                answer.append((char) ch);
            }
            in.close();
            return answer.toString();
        } finally {
            c.close();
        }
    }

    /** Sends score with country (spaces as %20) to server and answers the rank it gives. */
    static String rank(String server, String country, int score) throws IOException {
        StringBuffer url = new StringBuffer(server).append("?country=");
        for (int i = 0; i < country.length(); i++) {
            char ch = country.charAt(i);
            url.append(ch == ' ' ? "%20" : String.valueOf(ch));
        }
        return fetch(url.append("&score=").append(score).toString()).trim();
    }
}
