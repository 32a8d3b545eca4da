/*
 * Plain holder for one login row. DBDataSource.cursorToLogin fills it in column order, and
 * updateLogin writes user, password and status back to the row whose _id equals id.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * Holds one row of the login table (kua.db). user keeps the login reply "kode#nama#email".
 */
public class Login implements User {

    private long id;
    /**
     * Read back through getuser, which is spelled with a lower-case u.
     */
    private String user;
    private String password;
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getuser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
