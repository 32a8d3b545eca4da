package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * Holds one row of the settingtahun table: the assessment year.
 */
public class Tahun implements TahunPenilaian {

    private long id;
    private String tahun;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }
}
