package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * The stored login as MainActivity reads it: getuser gives the server's reply "kode#nama#email".
 */
public interface User {
    String getuser();
}
