/*
 * Holds one record of a numeric id, kodekua and kua. toString joins them as "Kode KUA  " + kodekua
 * + " | " + kua, so kodekua "01" and kua "X" give "Kode KUA  01 | X".
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

public class KUA {

    private long id;
    private String kodekua;
    private String kua;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getkodekua() {
        return kodekua;
    }

    public void setKodekua(String kodekua) {
        this.kodekua = kodekua;
    }

    public String getKua() {
        return kua;
    }

    public void setKua(String kua) {
        this.kua = kua;
    }

    @Override
    public String toString() {
        return ("Kode KUA  " + kodekua + " | " + kua);
    }
}
