/*
 * Main screen with a navigation drawer and a toolbar menu whose visible entries depend on whether
 * a login is stored locally and on the length of the stored code. onCreate opens three local data
 * sources, loads the evaluation year through setTahun, splits the stored login into kodeKua,
 * namaKua and emailkua, and shows the name and email in the drawer header. Drawer and toolbar
 * selections start other activities and pass these fields and tahunNilai as intent extras. Logout
 * deletes the stored login and KUA records and then restarts this activity, so onCreate and
 * onCreateOptionsMenu rebuild both menus from the login store.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private DBDataSource dataSource;
    private DBDataSourceKUA dataSourceKUA;
    private DBDataSourceTahun dataSourcetahun;

    /**
     * These default to empty strings and keep them when no login is stored, so the trim calls and
     * intent extras built from them never see null.
     */
    String namaKua = "";
    String kodeKua = "";
    String emailkua = "";
    /**
     * An empty string means no evaluation year is configured; the nav_nilaikua and nav_kirimkua
     * branches test for exactly "" before starting their screens.
     */
    String tahunNilai = "";

    TextView txtnamaheader;
    TextView txtmailheader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header TextViews live inside the NavigationView's first header view, so they are
        // looked up on that view rather than through the activity's findViewById.
        View header=navigationView.getHeaderView(0);
        txtnamaheader = (TextView) header.findViewById(R.id.txtnamaheader);
        txtmailheader = (TextView) header.findViewById( R.id.txtmailheader);

        // All three sources are opened here and closed in onDestroy. onCreateOptionsMenu and the
        // logout dialogs assume dataSource is already open.
        dataSourceKUA = new DBDataSourceKUA(this);
        dataSourceKUA.open();

        dataSource   = new DBDataSource(this);
        dataSource.open();

        dataSourcetahun = new DBDataSourceTahun(this);
        dataSourcetahun.open();

        // This must run after dataSourcetahun.open(), because setTahun queries that source.
        setTahun();

        // A nonzero count is taken to mean a login is stored; a count of 0 falls through to the
        // logged-out drawer in the else branch.
        if(dataSource.getJumlah()!=0){
           // stored login is "kode#nama#email"
           User user = dataSource.getLogin("a");
           // The stored login must hold at least three '#'-separated fields. String.split drops
           // trailing empty fields, so a login ending in an empty email yields only two elements
           // and dataLogin[2] throws.
           String dataLogin[] = user.getuser().split("#");
           kodeKua = dataLogin[0].trim();
           namaKua = dataLogin[1].trim();
           emailkua = dataLogin[2].trim();
           txtmailheader.setText(emailkua);
           txtnamaheader.setText(namaKua);

            // The menu is chosen by the length of the trimmed code. A 6-character code hides
            // nilaikua, kirimkua, daftarkua, bukunikah, profilekab, setting and login. A
            // 4-character code hides only datakua, login and profile. A code of any other length
            // hides nothing, so even nav_login stays visible.
            if(kodeKua.trim().length()==6){
                navigationView.getMenu().findItem(R.id.nav_nilaikua).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_kirimkua).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_daftarkua).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_bukunikah).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);

                navigationView.getMenu().findItem(R.id.nav_profilekab).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_setting).setVisible(false);
            }else if(kodeKua.trim().length()==4){
                navigationView.getMenu().findItem(R.id.nav_datakua).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_profile).setVisible(false);

            }

        }else{
            // With no stored login, ten items are hidden, including logout, profile and setting;
            // nav_login is not among them.
            navigationView.getMenu().findItem(R.id.nav_nilaikua).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kirimkua).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_daftarkua).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_bukunikah).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_datakua).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_profile).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_profilekab).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_infomrasi).setVisible(false);

            navigationView.getMenu().findItem(R.id.nav_setting).setVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        // All three sources are closed before super.onDestroy, matching the opens in onCreate.
        dataSourceKUA.close();
        dataSource.close();
        dataSourcetahun.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The logout menu is inflated only when exactly one login row exists; any other count,
        // including 0, gets the login menu.
        if(dataSource.getJumlah() ==1){
            getMenuInflater().inflate(R.menu.mainlogout, menu);
        }else{
            getMenuInflater().inflate(R.menu.mainlogin, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_login) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            return true;
        }else if (id == R.id.action_logout) {
            AlertDialog alertDialog=new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Logout ?");
            alertDialog.setMessage("Yakin anda keluar dari aplikasi ini ?");
            alertDialog.setButton("YES", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Both stores are cleared before the new MainActivity starts, so its onCreate
                    // reads the login store after the deletion.
                    dataSource.deleteLogin();
                    dataSourceKUA.deleteKUA();
                    // A fresh MainActivity is started instead of updating this one's menus in
                    // place, and this instance is finished so Back does not return to it.
                    startActivity(new Intent(MainActivity.this,MainActivity.class));
                    finish();
                    // The toast uses the application context, so it can still show after this
                    // activity has been finished.
                    Toast.makeText(getApplicationContext(), "Berhasl Logout", Toast.LENGTH_LONG).show();

                }
            });
            alertDialog.setButton2("NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            alertDialog.show();
            return true;
        }else if (id == R.id.action_registerkab) {
            startActivity(new Intent(getApplicationContext(), RegsiterActivity.class));
            return true;
        }else if (id == R.id.action_registerkua) {
            startActivity(new Intent(getApplicationContext(), RegsiterKUAActivity.class));
            return true;
        }else if (id == R.id.action_resetkua) {
            Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
            // The "kodekua" extra holds the mode string "kua" or "kab", not a code; the reset-kab
            // branch below sends "kab" under the same key.
            intent.putExtra("kodekua","kua");
            startActivity(intent);
            return true;
        }else if (id == R.id.action_resetkab) {
            Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
            intent.putExtra("kodekua","kab");
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every branch falls through to the shared drawer close at the end, so this always returns
     * true, even when a toast blocks navigation.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
            Intent intent = new Intent(getApplicationContext(), ProfileKUAActivity.class);
            // The profile screen gets code and name under kodekua/namakua, while the
            // nav_profilekab branch sends the same two fields under kodekab/namakab.
            intent.putExtra("kodekua",kodeKua.trim());
            intent.putExtra("namakua",namaKua.trim());
            startActivity(intent);

        }else if (id == R.id.nav_profilekab) {

            Intent intent = new Intent(getApplicationContext(), ProfileKabActivity.class);
            intent.putExtra("kodekab",kodeKua.trim());
            intent.putExtra("namakab",namaKua.trim());
            startActivity(intent);

        }else if (id == R.id.nav_datakua) {

            Intent intent = new Intent(getApplicationContext(), NilaiKuaActivity.class);
            intent.putExtra("kodekua",kodeKua.trim());
            intent.putExtra("namakua",namaKua.trim());
            startActivity(intent);

        }else if (id == R.id.nav_nilaikua) {
            // Without a configured year the screen is not opened and only a toast is shown. For
            // example, an empty year store makes setTahun leave tahunNilai as "".
            if(tahunNilai.equals("")){
                Toast.makeText(getBaseContext(),"Silakan Setting Tahun Penilaian  ! ", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent(getApplicationContext(), DinilaiAActivity.class);
                intent.putExtra("kodekab",kodeKua.trim());
                intent.putExtra("tahun",tahunNilai.trim());
                startActivity(intent);
            }
        }else if (id == R.id.nav_kirimkua) {
            if(tahunNilai.equals("")){
                Toast.makeText(getBaseContext(),"Silakan Setting Tahun Penilaian! ", Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent(getApplicationContext(), ListNilaiActivity.class);
                intent.putExtra("kodekab",kodeKua.trim());
                intent.putExtra("tahun",tahunNilai.trim());
                intent.putExtra("namakab",namaKua.trim());

                startActivity(intent);
            }
        }else if (id == R.id.nav_bukunikah) {

            // Unlike nilaikua and kirimkua, this branch has no year check, so the tahun extra may
            // be an empty string.
            Intent intent = new Intent(getApplicationContext(), BukuNikahActivity.class);
            intent.putExtra("kodekab",kodeKua.trim());
            intent.putExtra("tahun",tahunNilai.trim());
            startActivity(intent);

        }else if (id == R.id.nav_daftarkua) {

            Intent intent = new Intent(getApplicationContext(), DaftarKUAActivity.class);
            intent.putExtra("kodekab",kodeKua);
            intent.putExtra("tahun",tahunNilai.trim());
            startActivity(intent);

        }else if (id == R.id.nav_infomrasi) {
            Intent intent = new Intent(getApplicationContext(), BeritaKuaActivity.class);
            intent.putExtra("kodekua",kodeKua.trim());
            startActivity(intent);
        }else if (id == R.id.nav_setting) {
            // The "kode" extra is the fixed string "1" in this branch.
            Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
            intent.putExtra("kode","1");
            startActivity(intent);
        }else if (id == R.id.nav_login) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }else if (id == R.id.nav_logout) {
            // The logout flow here is the same as for the toolbar's action_logout: confirm, delete
            // login and KUA data, restart MainActivity, then finish.
            AlertDialog alertDialog=new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Logout ?");
            alertDialog.setMessage("Yakin anda keluar dari aplikasi ini ?");
            alertDialog.setButton("YES", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dataSource.deleteLogin();
                    dataSourceKUA.deleteKUA();
                    startActivity(new Intent(MainActivity.this,MainActivity.class));
                    finish();
                    Toast.makeText(getApplicationContext(), "Berhasl Logout", Toast.LENGTH_LONG).show();

                }
            });
            alertDialog.setButton2("NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            alertDialog.show();
        }

        // The drawer is closed for every selection. For logout it closes while the confirmation
        // dialog is still waiting for an answer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sets tahunNilai from the year store. An empty store yields "". Otherwise getTahun is called
     * with the current tahunNilai, which is "" on the call from onCreate, and the returned
     * record's year replaces it.
     */
    public void setTahun(){
        if(dataSourcetahun.getJumlah()==0){
            tahunNilai = "";
        }else{
            // getTahun is only reached when the count is nonzero, and its result is used without a
            // null check.
            TahunPenilaian tahunPenilaian = dataSourcetahun.getTahun(tahunNilai);
            tahunNilai = tahunPenilaian.getTahun();
        }
    }

}
