package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * The assessment year as MainActivity reads it; Tahun, the row of settingtahun, is one.
 */
public interface TahunPenilaian {
    String getTahun();
}
