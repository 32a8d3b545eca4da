package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * Network check held by LoginActivity; the check itself is LoginActivity.checkConnection.
 */
public class networkAvaliable {
}
