/*
 * Stand-in for the app backend's siddur content: the lists behind the siddur tab's screens
 * on admin.appbackend.example (/api/prayers, /api/siduurs, /api/videos, /api/law_to_israel,
 * /api/king_words), the blessings guide on siddur.appbackend.example (/sidur/hamotzi/hamotzi_{he|en}.json),
 * served from stubs/localserver/data/siddur in the shapes the app's parsers read, and the PDF files
 * those lists link to (/files/...pdf): each is made on request, one page per line of its name.
 */
package localserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class SiddurContent {

    static final String SIDDUR_HOST = "siddur.appbackend.example";
    static final String DATA = "stubs/localserver/data/siddur/";

    private SiddurContent() {
    }

    static void register() {
        for (String list : new String[]{"prayers", "siduurs", "videos", "law_to_israel", "king_words"}) {
            LocalServer.route(AppBackend.HOST, "/api/" + list, req -> LocalServer.Response.json(LocalServer.file(DATA + list + ".json")));
        }
        LocalServer.route(SIDDUR_HOST, "/sidur/hamotzi/", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (!name.matches("hamotzi_(he|en)\\.json")) return LocalServer.Response.json(404, "{\"error\":\"not_found\"}");
            return LocalServer.Response.json(LocalServer.file(DATA + name));
        });
        LocalServer.route(AppBackend.HOST, "/files/", req -> {
            if (!req.path.endsWith(".pdf")) return LocalServer.Response.json(404, "{\"error\":\"not_found\"}");
            List<String> pages = new ArrayList<>();
            for (String part : req.path.substring("/files/".length()).split("/")) pages.add(part);
            return new LocalServer.Response(200, "application/pdf", pdf(pages));
        });
    }

    /** A PDF document with one page per text line (ASCII), padded past 1 KB as real files are. */
    static byte[] pdf(List<String> pageTexts) {
        int n = pageTexts.size();
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < n; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            String text = "BT /F1 24 Tf 72 760 Td (" + pageTexts.get(i).replaceAll("[^A-Za-z0-9._ -]", "") + ") Tj ET";
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder head = new StringBuilder("%PDF-1.4\n");
        while (head.length() < 1100) head.append("% siddur content stand-in\n");
        write(out, head.toString());
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, tail.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
