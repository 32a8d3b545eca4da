// EmonevServer: a replacement, for tests and local runs, of the app's PHP server (the real server
// can't be had here). It answers the endpoints the app calls under /emonev/api/ with the reply
// shapes the app's code parses. All state is kept in memory; reference data (provinces,
// kabupaten, KUA, pre-approved county accounts, news) is read from stubs/emonev/data.txt.
// Run from /work/main: java stubs/emonev/EmonevServer.java [port] [data file]
package emonev;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmonevServer {
    public static final int PORT = 18080;
    public static final Path DATA = Paths.get("stubs/emonev/data.txt");
    static final String CONTEXT = "/emonev/api/";
    static final String[] PHOTOS = {"PAPAN", "RUANG", "KONDISI1", "KONDISI2", "SARANA1", "SARANA2"};

    /** Keys of the instrument row returned by datainstrumen_new.php, in output order. */
    static final List<String> ROW_KEYS = new ArrayList<>(Arrays.asList((
            "kodekua luascamat jmlpenduduk jmlpendudukislam jmlnr jmltanahwakaf jmlmesjid"
            + " jmlmajelistaklim jmllembagapendidikan jmlkelompokkeluargaprasakinah tipokua jmlupz"
            + " jmlmusholla jmlmustahiq jmlhaji penghulu pns honor penyuluh penyuluhhonor security"
            + " jmlitpns jmlithonor komputer printer laptop modem meja kursi mebel lemari listrik"
            + " telepon air luas status kondisi ruangkepala ruangtu balainikah ruangarsip"
            + " ruangpenyuluh luastanah luashalaman blanko anggaran anggaranlalu nikahdalam nikahluar"
            + " statustanah simkah").split(" ")));
    /** Row keys holding text or a radio choice: default "" (all others, counts and simkah: "0"). */
    static final List<String> TEXT_KEYS = new ArrayList<>(Arrays.asList(
            "kodekua", "tipokua", "listrik", "telepon", "air", "status", "kondisi", "statustanah"));
    /** Per instrument page: request parameter, or "param=rowkey" where the names differ. */
    static final Map<String, List<String>> INSTR = new HashMap<>();

    static {
        INSTR.put("2", Arrays.asList("luas=luascamat", "penduduk=jmlpenduduk", "muslim=jmlpendudukislam",
                "nr=jmlnr", "tanah=jmltanahwakaf", "masjid=jmlmesjid", "majelis=jmlmajelistaklim",
                "pendidikan=jmllembagapendidikan", "prasakinah=jmlkelompokkeluargaprasakinah",
                "upz=jmlupz", "musholla=jmlmusholla", "mustahiq=jmlmustahiq", "jmlhaji", "tipokua"));
        INSTR.put("3", Arrays.asList("penghulu", "pns", "honor", "penyuluh", "penyuluhhonor", "security",
                "jmitpns=jmlitpns", "jmithonor=jmlithonor"));
        INSTR.put("4", Arrays.asList("komputer", "printer", "laptop", "modem", "meja", "kursi", "mebel",
                "lemari", "listrik", "telepon", "air"));
        INSTR.put("5", Arrays.asList("luas", "status", "kondisi"));
        INSTR.put("6", Arrays.asList("ruangkepala", "ruangtu", "balainikah", "ruangarsip", "ruangpenyuluh"));
        INSTR.put("7", Arrays.asList("tanah=luastanah", "halaman=luashalaman", "blanko", "anggaran",
                "anggaranlalu", "nikahdalam", "nikahluar", "status=statustanah", "simkah"));
        List<String> aliran = new ArrayList<>(), ormas = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            aliran.add("aliran" + i);
            ormas.add("ormas" + i);
        }
        INSTR.put("8", aliran);
        INSTR.put("9", ormas);
        ROW_KEYS.addAll(aliran);
        ROW_KEYS.addAll(ormas);
        TEXT_KEYS.addAll(aliran);
        TEXT_KEYS.addAll(ormas);
    }

    /** A kabupaten or KUA account. status: "1" pending, "2" approved, "0" deactivated. */
    static final class Account {
        final String kode;
        String pass, email, alamat, tlp, fax = "", kepala = "", tmt = "", lat = "0", lon = "0", status;
        final String tgl = now("dd-MM-yyyy");

        Account(String kode, String pass, String email, String alamat, String tlp, String status) {
            this.kode = kode;
            this.pass = pass;
            this.email = email;
            this.alamat = alamat;
            this.tlp = tlp;
            this.status = status;
        }
    }

    /** One assessment per (kodekua, tahun). status: "0" waiting, "1" review, "2" verified. */
    static final class Nilai {
        final String kodekua, tahun;
        Map<String, String> fields = new LinkedHashMap<>();
        String status = "0";

        Nilai(String kodekua, String tahun) {
            this.kodekua = kodekua;
            this.tahun = tahun;
        }
    }

    private final Map<String, String> prop = new LinkedHashMap<>(), kab = new LinkedHashMap<>(),
            kua = new LinkedHashMap<>();
    private final List<String[]> berita = new ArrayList<>();
    private final Map<String, Account> kabAcc = new TreeMap<>(), kuaAcc = new TreeMap<>();
    private final Map<String, Map<String, String>> instrumen = new TreeMap<>();
    private final Map<String, String> updated = new HashMap<>();
    private final Map<String, Nilai> nilai = new TreeMap<>();
    private final Map<String, Map<String, byte[]>> photos = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    private EmonevServer() {
    }

    public static EmonevServer start(int port, Path dataFile) throws IOException {
        EmonevServer s = new EmonevServer();
        s.load(dataFile);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.pool);
        s.server.createContext(CONTEXT, s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port, args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("http://127.0.0.1:" + port + CONTEXT);
    }

    /** Reviewer action with no app screen: sets an existing assessment's status (0, 1 or 2). */
    public synchronized void setStatusNilai(String kodekua, String tahun, String status) {
        Nilai n = nilai.get(kodekua + "|" + tahun);
        if (n == null) throw new IllegalArgumentException("no assessment for " + kodekua + "/" + tahun);
        if (!status.matches("[012]")) throw new IllegalArgumentException("status must be 0, 1 or 2");
        n.status = status;
    }

    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String t = f[0].trim();
            if (t.equals("prop") && f.length == 3) prop.put(f[1].trim(), f[2].trim());
            else if (t.equals("kab") && f.length == 3) kab.put(f[1].trim(), f[2].trim());
            else if (t.equals("kua") && f.length == 3) kua.put(f[1].trim(), f[2].trim());
            else if (t.equals("akunkab") && f.length == 6 && kab.containsKey(f[1].trim()))
                kabAcc.put(f[1].trim(), new Account(f[1].trim(), f[2], f[3], f[4], f[5], "2"));
            else if (t.equals("berita") && f.length >= 3)
                berita.add(new String[] {f[1], line.split("\\|", 3)[2]});
            else throw new IllegalArgumentException(file + ": bad line: " + line);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** The request parameters: query string first, then the urlencoded form body. */
    static final class Req {
        final Map<String, String> query, form;

        Req(HttpExchange ex) throws IOException {
            query = parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            boolean isForm = ct == null || ct.toLowerCase().contains("x-www-form-urlencoded");
            form = isForm ? parse(new String(body.toByteArray(), StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }

        String get(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        String p(String name) {
            String v = get(name);
            return v == null ? "" : v;
        }

        String code(String name) {
            return p(name).trim();
        }
    }

    static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            m.putIfAbsent(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return m;
    }

    /** Form-style decoding ('+' is a space), UTF-8; malformed escapes are kept as they are. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s.replace('+', ' ');
        }
    }

    static final class Reply {
        final String type, body;

        Reply(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    static Reply text(String s) {
        return new Reply("text/plain; charset=utf-8", s);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(CONTEXT.length());
            if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
            Req r = new Req(ex);
            Reply out;
            synchronized (this) {
                out = route(name, r);
            }
            if (out == null) send(ex, 404, "text/plain; charset=utf-8", "404 not found: " + path + "\n");
            else send(ex, 200, out.type, out.body);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "500 " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    // ---------------------------------------------------------------- endpoints

    private Reply route(String ep, Req r) {
        if (ep.matches("instrumen[2-9]_new\\.php")) return text(instrumen(ep.substring(9, 10), r));
        switch (ep) {
            case "propinsi.php": return json("provinsi", refRows(prop, "kodeprop", "propinsi", null));
            case "kabupaten.php":
            case "kabupatenkua.php": return json("kabupaten", refRows(kab, "kodekab", "kabupaten", null));
            case "kuamobile.php": return json("kua", refRows(kua, "kodekua", "kua", r.code("kodekab")));
            case "kua.php": return json("kua", refRows(kua, "kodekua", "kua", null));
            case "kabdata.php": return json("kab", nameRow(kab, r.code("kodekua"), "kabupaten"));
            case "propdata.php": return json("prop", nameRow(prop, r.code("kodekua"), "propinsi"));
            case "catatregister.php":
                return text(register(kabAcc, kab, r.code("kodekab"), r).equals("2") ? "2" : "1");
            case "catatregisterkua.php": return text(register(kuaAcc, kua, r.code("kodekua"), r));
            case "mobilelogin_new.php": return text(login(kabAcc, kab, r));
            case "mobileloginkua_new.php": return text(login(kuaAcc, kua, r));
            case "mobileapproval.php": return text(approve(r.code("kodekua"), r.code("acc")));
            case "kuaterdaftar.php": return kuaTerdaftar(r.code("kodekab"));
            case "passupdate.php": return text(passUpdate(r));
            case "resetpassword.php": return text(resetPassword(r));
            case "kabdata1.php": return kabData(kabAcc.get(r.code("kodekab")));
            case "kuadata.php": return kuaData(kuaAcc.get(r.code("kodekua")));
            case "updateprofile.php": return text(updateProfile(kabAcc.get(r.code("kodekab")), r));
            case "updateprofilekua.php": return text(updateProfile(kuaAcc.get(r.code("kodekua")), r));
            case "datainstrumen_new.php": {
                Map<String, String> row = instrumen.get(r.code("kodekua"));
                return json("data", row == null ? new ArrayList<>() : Collections.singletonList(row));
            }
            case "tgl.php": return text(updated.getOrDefault(r.code("kodekua"), "-"));
            case "catatnilai.php": return text(catatNilai(r));
            case "upload.php": return text(upload(r));
            case "statusnilai.php": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Nilai n : nilai.values()) rows.add(row("kodekua", n.kodekua, "tahun", n.tahun, "status", n.status));
                return json("statusnilai", rows);
            }
            case "detailonline.php": return detailOnline(r.code("kodekua"), r.code("tahun"));
            case "registrasikua.php": return registrasiKua(r.code("kodekua"));
            case "berita.php": return beritaPage();
            case "bukunikah.php": return bukuNikah(r.code("kodekab"), r.code("tahun"));
            default: return null;
        }
    }

    private String register(Map<String, Account> accounts, Map<String, String> ref, String code, Req r) {
        if (!ref.containsKey(code)) return "KODE " + code + " TIDAK DIKENAL";
        if (accounts.containsKey(code)) return "1";
        String pass = r.p("pass");
        if (pass.isEmpty()) return "PASSWORD KOSONG";
        accounts.put(code, new Account(code, pass, r.p("email").trim(), r.p("alamat"), r.p("tlp"), "1"));
        return "2";
    }

    private String login(Map<String, Account> accounts, Map<String, String> ref, Req r) {
        String code = r.code("kodekab");
        Account a = accounts.get(code);
        if (a == null) return "0";
        String pass = r.p("pass");
        if (!a.pass.equals(pass)) return "2";
        if (!a.status.equals("2")) return "1";
        return code + "#" + ref.get(code) + "#" + (a.email.isEmpty() ? "-" : a.email);
    }

    private String approve(String kodekua, String acc) {
        Account a = kuaAcc.get(kodekua);
        if (a == null) return "1";
        if (acc.equals("1")) a.status = "2";
        else if (acc.equals("2")) a.status = "0";
        else return "1";
        return a.status;
    }

    private Reply kuaTerdaftar(String kodekab) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Account a : kuaAcc.values())
            if (!kodekab.isEmpty() && a.kode.startsWith(kodekab))
                rows.add(row("kodekua", a.kode, "kua", kua.get(a.kode), "status", a.status));
        return json("kua", rows);
    }

    private String passUpdate(Req r) {
        String kode = r.code("kode");
        Map<String, Account> accounts = kode.equals("0") ? kuaAcc : kode.equals("1") ? kabAcc : null;
        Account a = accounts == null ? null : accounts.get(r.code("kodekua"));
        if (a == null || r.p("passbaru").isEmpty()) return "2";
        if (!a.pass.equals(r.p("passlama"))) return "3";
        a.pass = r.p("passbaru");
        return "1";
    }

    private String resetPassword(Req r) {
        String jenis = r.code("jenis");
        Map<String, Account> accounts = jenis.equals("kua") ? kuaAcc : jenis.equals("kab") ? kabAcc : null;
        Account a = accounts == null ? null : accounts.get(r.code("kode"));
        String email = r.code("email");
        if (a == null || email.isEmpty() || !a.email.equalsIgnoreCase(email) || r.p("pass").isEmpty()) return "0";
        a.pass = r.p("pass");
        return "1";
    }

    private Reply kabData(Account a) {
        if (a == null) return json("kab", new ArrayList<>());
        return json("kab", Collections.singletonList(row("alamat", a.alamat, "email", a.email, "tlp", a.tlp, "fax", a.fax,
                "tglregistrasi", a.tgl)));
    }

    private Reply kuaData(Account a) {
        if (a == null) return json("kua", new ArrayList<>());
        return json("kua", Collections.singletonList(row("alamat", a.alamat, "email", a.email, "tlp", a.tlp, "fax", a.fax,
                "kepala", a.kepala, "tmt", a.tmt)));
    }

    /** updateprofile.php / updateprofilekua.php: only the parameters sent are changed. */
    private String updateProfile(Account a, Req r) {
        if (a == null) return "1";
        if (r.get("email") != null) a.email = r.p("email").trim();
        if (r.get("alamat") != null) a.alamat = r.p("alamat");
        if (r.get("tlp") != null) a.tlp = r.p("tlp");
        if (r.get("fax") != null) a.fax = r.p("fax");
        if (r.get("kepala") != null) a.kepala = r.p("kepala");
        if (r.get("tmt") != null) a.tmt = r.p("tmt");
        if (r.get("lat") != null) a.lat = r.p("lat");
        if (r.get("lon") != null) a.lon = r.p("lon");
        return "2";
    }

    private String instrumen(String page, Req r) {
        String k = r.code("kodekua");
        if (!kua.containsKey(k)) return "KODE KUA " + k + " TIDAK DIKENAL";
        Map<String, String> row = instrumen.get(k);
        if (row == null) {
            row = new LinkedHashMap<>();
            for (String key : ROW_KEYS) row.put(key, TEXT_KEYS.contains(key) ? "" : "0");
            row.put("kodekua", k);
            instrumen.put(k, row);
        }
        for (String m : INSTR.get(page)) {
            String[] pk = m.split("=");
            String v = r.get(pk[0]);
            if (v != null) row.put(pk[pk.length - 1], v);
        }
        updated.put(k, now("dd-MM-yyyy HH:mm"));
        return "1";
    }

    private String catatNilai(Req r) {
        String k = r.code("kodekua"), t = r.code("tahun");
        if (!kua.containsKey(k) || t.isEmpty()) return "KODE KUA / TAHUN TIDAK VALID";
        Nilai n = nilai.get(k + "|" + t);
        if (n != null && n.status.equals("2")) return "3";
        Map<String, String> fields = new LinkedHashMap<>(r.query);
        for (Map.Entry<String, String> e : r.form.entrySet())   // form kodekab=1&pass=1 are dummies
            if (!e.getKey().equals("kodekab") && !e.getKey().equals("pass")) fields.putIfAbsent(e.getKey(), e.getValue());
        fields.put("kodekua", k);
        fields.put("tahun", t);
        boolean isNew = n == null;
        if (isNew) nilai.put(k + "|" + t, n = new Nilai(k, t));
        n.fields = fields;
        n.status = "0";
        return isNew ? "1" : "2";
    }

    private String upload(Req r) {
        String k = r.code("kodekua"), t = r.code("tahun"), nama = r.code("nama").toUpperCase();
        // A '+' sent unencoded arrives as a space; line breaks of the Base64 text are dropped.
        String img = r.p("image").replace(' ', '+').replaceAll("\\s", "");
        if (k.isEmpty() || t.isEmpty() || img.isEmpty()) return "2";
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            return "2";
        }
        if (bytes.length == 0) return "2";
        photos.computeIfAbsent(k + "|" + t, x -> new TreeMap<>()).put(nama.isEmpty() ? "FOTO" : nama, bytes);
        return "1";
    }

    // ---------------------------------------------------------------- HTML pages

    private Reply detailOnline(String k, String t) {
        StringBuilder b = new StringBuilder("<h2>Penilaian KUA ").append(esc(k)).append(' ')
                .append(esc(kua.getOrDefault(k, ""))).append(" &ndash; tahun ").append(esc(t)).append("</h2>\n");
        Nilai n = nilai.get(k + "|" + t);
        if (n == null) {
            b.append("<p>Data penilaian belum ada.</p>\n");
        } else {
            String[] label = {"menunggu", "direview", "diverifikasi"};
            b.append("<p>Status: ").append(esc(n.status)).append(" (").append(label[Integer.parseInt(n.status)])
                    .append(")</p>\n<table border=\"1\" cellpadding=\"3\">\n");
            for (Map.Entry<String, String> e : n.fields.entrySet())
                b.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(esc(e.getValue())).append("</td></tr>\n");
            b.append("</table>\n");
        }
        Map<String, byte[]> ph = photos.getOrDefault(k + "|" + t, new TreeMap<>());
        b.append("<h3>Foto</h3>\n<ul>\n");
        for (String name : PHOTOS) {
            byte[] img = ph.get(name);
            b.append("<li>").append(name).append(": ")
                    .append(img == null ? "belum ada" : "diterima (" + img.length + " byte)").append("</li>\n");
        }
        for (Map.Entry<String, byte[]> e : ph.entrySet())
            if (!Arrays.asList(PHOTOS).contains(e.getKey()))
                b.append("<li>").append(esc(e.getKey())).append(": diterima (").append(e.getValue().length).append(" byte)</li>\n");
        return html("Detail Penilaian KUA", b.append("</ul>\n").toString());
    }

    private Reply registrasiKua(String k) {
        Account a = kuaAcc.get(k);
        if (a == null) return html("Registrasi KUA", "<p>Data registrasi KUA " + esc(k) + " belum ada.</p>\n");
        String status = a.status.equals("2") ? "disetujui" : a.status.equals("1") ? "menunggu persetujuan" : "nonaktif";
        String[][] rows = {{"Kode KUA", a.kode}, {"Nama KUA", kua.get(a.kode)}, {"Email", a.email},
                {"Alamat", a.alamat}, {"Telepon", a.tlp}, {"Kepala", a.kepala}, {"TMT", a.tmt},
                {"Posisi", a.lat + ", " + a.lon}, {"Status", a.status + " (" + status + ")"},
                {"Tanggal registrasi", a.tgl}};
        StringBuilder b = new StringBuilder("<h2>Data Registrasi KUA</h2>\n<table border=\"1\" cellpadding=\"3\">\n");
        for (String[] row : rows)
            b.append("<tr><th>").append(row[0]).append("</th><td>").append(esc(row[1])).append("</td></tr>\n");
        return html("Registrasi KUA", b.append("</table>\n").toString());
    }

    private Reply beritaPage() {
        StringBuilder b = new StringBuilder("<h2>Berita</h2>\n");
        if (berita.isEmpty()) b.append("<p>Belum ada berita.</p>\n");
        for (String[] item : berita)
            b.append("<h3>").append(esc(item[0])).append("</h3>\n<p>").append(esc(item[1])).append("</p>\n");
        return html("Berita", b.toString());
    }

    private Reply bukuNikah(String kodekab, String tahun) {
        StringBuilder b = new StringBuilder("<h2>Buku Nikah ").append(esc(kab.getOrDefault(kodekab, kodekab)))
                .append(" &ndash; tahun ").append(esc(tahun)).append("</h2>\n<table border=\"1\" cellpadding=\"3\">\n")
                .append("<tr><th>Kode KUA</th><th>KUA</th><th>Blanko</th><th>Nikah di dalam kantor</th>")
                .append("<th>Nikah di luar kantor</th></tr>\n");
        for (Map.Entry<String, String> e : kua.entrySet()) {
            if (kodekab.isEmpty() || !e.getKey().startsWith(kodekab)) continue;
            Map<String, String> row = instrumen.getOrDefault(e.getKey(), new HashMap<>());
            b.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue())).append("</td>");
            for (String key : new String[] {"blanko", "nikahdalam", "nikahluar"})
                b.append("<td>").append(esc(row.getOrDefault(key, "0"))).append("</td>");
            b.append("</tr>\n");
        }
        return html("Buku Nikah", b.append("</table>\n").toString());
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, String>> refRows(Map<String, String> ref, String codeKey, String nameKey,
                                                     String prefix) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : ref.entrySet())
            if (prefix == null || (!prefix.isEmpty() && e.getKey().startsWith(prefix)))
                rows.add(row(codeKey, e.getKey(), nameKey, e.getValue()));
        return rows;
    }

    private static List<Map<String, String>> nameRow(Map<String, String> ref, String code, String nameKey) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (ref.containsKey(code)) rows.add(row(nameKey, ref.get(code)));
        return rows;
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** {"top":[{...},...]} with every value a JSON string. */
    static Reply json(String top, List<Map<String, String>> rows) {
        StringBuilder b = new StringBuilder("{").append(quote(top)).append(":[");
        for (int i = 0; i < rows.size(); i++) {
            b.append(i == 0 ? "{" : ",{");
            int j = 0;
            for (Map.Entry<String, String> e : rows.get(i).entrySet())
                b.append(j++ == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            b.append('}');
        }
        return new Reply("application/json; charset=utf-8", b.append("]}").toString());
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static Reply html(String title, String body) {
        return new Reply("text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head>\n<body>\n" + body + "</body></html>\n");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
