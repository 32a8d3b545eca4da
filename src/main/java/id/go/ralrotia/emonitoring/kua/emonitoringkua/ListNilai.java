/*
 * Backs a list of KUA rows, each showing a label, an icon and a code, with an edit button and a
 * send button per row. The edit button opens DinilaiEditActivity for that row's code and the
 * adapter's year. The send button asks for confirmation, loads the stored assessment from
 * DBDataSourceNilai, requires latitude and longitude other than "0", appends every field to the
 * catatnilai.php address as query parameters and runs uploadnilai. On a reply of "1" or "2",
 * uploadnilai starts six photo upload tasks, marks the local record through updateStatus and
 * reopens ListNilaiActivity. The adapter fields urlRegister, kodekua, id1 and statusupload carry
 * state from the click handler into these tasks.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.iharder.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adapter whose row count is the length of content; idx and img are read at the same position, so
 * both must be at least as long as content or getView throws ArrayIndexOutOfBoundsException.
 */
public class ListNilai extends ArrayAdapter<String> {
 
	/**
	 * Hosting activity, used to inflate rows, show dialogs and toasts and start activities; the
	 * photo tasks also read the server address from it on their background threads.
	 */
	private final Activity context;
	/**
	 * Row labels and also the backing list given to ArrayAdapter, so its length sets how many rows
	 * exist.
	 */
	private final String[] content;
        /**
         * Assessment year shared by every row: passed to the edit screen, used to look up the
         * stored assessment, and used in photo file names and upload addresses.
         */
        private final String tahun;
        /**
         * Drawable resource ids, one per row, set on the row's ImageView.
         */
        private final Integer[] img;
	/**
	 * Row codes shown in txtIDx; the send handler trims this text to look up the stored
	 * assessment, and the edit handler sends its first four characters as kodekab.
	 */
	private final String[] idx;
        /**
         * Opened once in getView and then used by the send handler for getNilai and by uploadnilai
         * for updateStatus.
         */
        private DBDataSourceNilai dataSource;
        /**
         * Full catatnilai.php request address: reset to the bare script address in getView and
         * after every upload reply, then extended with the assessment query string just before
         * uploadnilai runs, which reads it on its background thread.
         */
        public String urlRegister="";
        
        /**
         * kodekua holds the URL-encoded code of the assessment being sent and is read by
         * uploadnilai after the reply for photo names and the next screen; statusupload collects
         * one line per photo upload result after a "Status : " prefix.
         */
        String kodekua,statusupload;
        /**
         * Local record id of the assessment being sent, kept so updateStatus can mark it once the
         * server accepts the data.
         */
        Long id1;
 
	/**
	 * Keeps the three arrays and the year as given; rows read the arrays by position every time
	 * getView runs.
	 */
	public ListNilai(Activity context,String[] content,  String[] idx,Integer[] img, String tahun) {
		super(context, R.layout.list_nilai, content); 
		this.context = context;
		this.content = content;
                this.img= img;
                this.idx= idx;
                this.tahun=tahun;
	}
 
       
   
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
	        // A new row is inflated on every call and the recycled view argument is not used, so
	        // each row's listeners close over that row's own TextViews; with a null parent the
	        // layout root's layout parameters are not resolved against the list.
	        View rowView = inflater.inflate(R.layout.list_nilai, null, true);
                // One data source is opened for the first row built and shared by the click
                // handlers of every row.
                if (dataSource == null) {
                    // The data source gets the activity and is opened before any handler can call
                    // getNilai or updateStatus on it.
                    dataSource = new DBDataSourceNilai(context);
                    dataSource.open();
                }
               // Reset on every row build to the configured server address plus catatnilai.php, so
               // the send handler appends to a bare address; a url resource of "S/" gives
               // "S/catatnilai.php".
               urlRegister = context.getString(R.string.url) + "catatnilai.php";
                // Also reset here, so photo result lines from an earlier send are dropped whenever
                // a row is built again.
                statusupload="Status : ";
               
		// Both TextViews are final so the click handlers created below can read them.
		final TextView txtKab = (TextView) rowView.findViewById(R.id.txtKabx);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.imgx);
		final TextView txtID = (TextView) rowView.findViewById(R.id.txtIDx);
               
                  // The row shows content, img and idx at the same position; the handlers below
                  // read the shown text back rather than the arrays.
                  txtKab.setText(content[position]);
                 imageView.setImageResource(img[position]);
                  txtID.setText(idx[position]);
        ImageButton btnedit = (ImageButton) rowView.findViewById(R.id.btnEditx);
	btnedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                      Intent intent = new Intent(context, DinilaiEditActivity.class);
                      intent.putExtra("kodekua",txtID.getText().toString().trim());
                      // kodekab is the first four characters of the trimmed code, so a code
                      // "ABCDEFGH" sends kodekab "ABCD"; a code shorter than four characters makes
                      // substring throw StringIndexOutOfBoundsException.
                      intent.putExtra("kodekab",txtID.getText().toString().trim().substring(0, 4));
                      intent.putExtra("kua", txtKab.getText().toString());
                      intent.putExtra("tahun", tahun);
                      context.startActivity(intent);
            }
        });    
        // The send handler builds the request from the stored record, not from what the row shows,
        // except for the code used to find that record.
        ImageButton btnkirim = (ImageButton) rowView.findViewById(R.id.btnSendx);
	btnkirim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog comes first; only its YES button reads and uploads the
                // stored assessment.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Anda Akan Mengirim Penilaian KUA   "+ txtKab.getText().toString() + " ? ");
                // Back or a tap outside dismisses the dialog and sends nothing, just as NO does.
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "YES",
                      
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Reads the stored assessment for this row by its trimmed code and
                                // the adapter's year; every value sent below comes from this
                                // record.
                                Nilai nil =  dataSource.getNilai(txtID.getText().toString().trim(),tahun);
                                String latitude=nil.getLat();
                                String longitude = nil.getLon();
                                 // Latitude and longitude are compared as text: either one equal
                                 // to exactly "0" stops the send and shows the GPS dialog instead,
                                 // so a record needs a recorded position before it can be
                                 // uploaded. A value such as "0.0" is not equal to "0" and passes.
                                 if(!latitude.equals("0")){
                                      if(!longitude.equals("0")){
                                           
                                        try {
                                                // kodekua and id1 go into adapter fields, not
                                                // locals, because uploadnilai's onPostExecute reads
                                                // them after the request; kodekua therefore keeps
                                                // its encoded form there.
                                                kodekua =  URLEncoder.encode(nil.getkodekua(),"utf-8");
                                                id1  = nil.getId();
                                                String kua =  URLEncoder.encode(nil.getKua(),"utf-8");
                                                // This local tahun hides the adapter field inside
                                                // the try block: the encoded year goes into the
                                                // query string, while uploadnilai later reads the
                                                // field's unencoded year.
                                                String tahun =  URLEncoder.encode(nil.getTahun(),"utf-8");
                                                String nippenilai =  URLEncoder.encode(nil.getNipPenilai(),"utf-8");
                                                String namapenilai =  URLEncoder.encode(nil.getNamaPenilai(),"utf-8");
                                                String nipdinilai =  URLEncoder.encode(nil.getNipDinilai(),"utf-8");
                                                String namadinilai =  URLEncoder.encode(nil.getNamaDinilai(),"utf-8");
                                                String jabatandinilai =  URLEncoder.encode(nil.getJabatanDinilai(),"utf-8");
                                                String namakepala =  URLEncoder.encode(nil.getNamaKepala(),"utf-8");
                                                String tlp =  URLEncoder.encode(nil.getTelepon(),"utf-8");
                                                String fax =  URLEncoder.encode(nil.getFax(),"utf-8");
                                                String jmlpenghulu =  URLEncoder.encode(nil.getJmlPenghulu(),"utf-8");
                                                String jmlpegawai =  URLEncoder.encode(nil.getJmlPegawai(),"utf-8");
                                                String jmlpenduduk =  URLEncoder.encode(nil.getJmlPenduduk(),"utf-8");
                                                String jmlmuslim =  URLEncoder.encode(nil.getJmlMuslim(),"utf-8");
                                                String jmlnikah=  URLEncoder.encode(nil.getJmlNikah(),"utf-8");
                                                String luastanah =  URLEncoder.encode(nil.getLuasTanah(),"utf-8");
                                                String statustanah =  URLEncoder.encode(nil.getStatusTanah(),"utf-8");
                                                String vm1 =  URLEncoder.encode(nil.getVisiMisi1(),"utf-8");
                                                String vm2 =  URLEncoder.encode(nil.getVisiMisi2(),"utf-8");
                                                String vm3 =  URLEncoder.encode(nil.getVisiMisi3(),"utf-8");
                                                String s1 =  URLEncoder.encode(nil.getStandart1(),"utf-8");
                                                String s2 =  URLEncoder.encode(nil.getStandart2(),"utf-8");
                                                String sis1 =  URLEncoder.encode(nil.getSistem1(),"utf-8");
                                                String sis2 =  URLEncoder.encode(nil.getSistem2(),"utf-8");
                                                String sdm1 =  URLEncoder.encode(nil.getSDM1(),"utf-8");
                                                String sdm2 =  URLEncoder.encode(nil.getSDM2(),"utf-8");
                                                String sdm3 =  URLEncoder.encode(nil.getSDM3(),"utf-8");
                                                String sdm4 =  URLEncoder.encode(nil.getSDM4(),"utf-8");
                                                String sdm5 =  URLEncoder.encode(nil.getSDM5(),"utf-8");
                                                String sdm6 =  URLEncoder.encode(nil.getSDM6(),"utf-8");
                                                String sar1 =  URLEncoder.encode(nil.getSarana1(),"utf-8");
                                                String sar2 =  URLEncoder.encode(nil.getSarana2(),"utf-8");
                                                String sar3 =  URLEncoder.encode(nil.getSarana3(),"utf-8");
                                                String pen1 =  URLEncoder.encode(nil.getPengaduan1(),"utf-8");
                                                String pen2 =  URLEncoder.encode(nil.getPengaduan2(),"utf-8");
                                                String pen3 =  URLEncoder.encode(nil.getPengaduan3(),"utf-8");
                                                String ikm1 =  URLEncoder.encode(nil.getIKM1(),"utf-8");
                                                String ikm2 =  URLEncoder.encode(nil.getIKM2(),"utf-8");
                                                String ikm3 =  URLEncoder.encode(nil.getIKM3(),"utf-8");
                                                String ikm4 =  URLEncoder.encode(nil.getIKM4(),"utf-8");
                                                String sisfo1 =  URLEncoder.encode(nil.getSISFO1(),"utf-8");
                                                String sisfo2 =  URLEncoder.encode(nil.getSISFO2(),"utf-8");
                                                String sisfo3 =  URLEncoder.encode(nil.getSISFO3(),"utf-8");
                                                String prod1 =  URLEncoder.encode(nil.getProduktifitas1(),"utf-8");
                                                String prod2 =  URLEncoder.encode(nil.getProduktifitas2(),"utf-8");
                                                String B1 =  URLEncoder.encode(nil.getB1(),"utf-8");
                                                String B2 =  URLEncoder.encode(nil.getB2(),"utf-8");
                                                String B3 =  URLEncoder.encode(nil.getB3(),"utf-8");
                                                String B4 =  URLEncoder.encode(nil.getB4(),"utf-8");
                                                String B5 =  URLEncoder.encode(nil.getB5(),"utf-8");
                                                String B6 =  URLEncoder.encode(nil.getB6(),"utf-8");
                                                String B7 =  URLEncoder.encode(nil.getB7(),"utf-8");
                                                String B8 =  URLEncoder.encode(nil.getB8(),"utf-8");
                                                String B9 =  URLEncoder.encode(nil.getB9(),"utf-8");
                                                String B10 =  URLEncoder.encode(nil.getB10(),"utf-8");
                                                String B11 =  URLEncoder.encode(nil.getB11(),"utf-8");
                                                String B12 =  URLEncoder.encode(nil.getB12(),"utf-8");
                                                String B13 =  URLEncoder.encode(nil.getB13(),"utf-8");
                                                String B14 =  URLEncoder.encode(nil.getB14(),"utf-8");
                                                String B15 =  URLEncoder.encode(nil.getB15(),"utf-8");
                                                String B16 =  URLEncoder.encode(nil.getB16(),"utf-8");
                                                String B17 =  URLEncoder.encode(nil.getB17(),"utf-8");
                                                String B18 =  URLEncoder.encode(nil.getB18(),"utf-8");
                                                String B19 =  URLEncoder.encode(nil.getB19(),"utf-8");
                                                String B20 =  URLEncoder.encode(nil.getB20(),"utf-8");
                                                String B21 =  URLEncoder.encode(nil.getB21(),"utf-8");
                                                String B22 =  URLEncoder.encode(nil.getB22(),"utf-8");
                                                String B23 =  URLEncoder.encode(nil.getB23(),"utf-8");
                                                String B24 =  URLEncoder.encode(nil.getB24(),"utf-8");
                                                String B25 =  URLEncoder.encode(nil.getB25(),"utf-8");
                                                String B26 =  URLEncoder.encode(nil.getB26(),"utf-8");
                                                String B27 =  URLEncoder.encode(nil.getB27(),"utf-8");
                                                String B28 =  URLEncoder.encode(nil.getB28(),"utf-8");
                                                String B29 =  URLEncoder.encode(nil.getB29(),"utf-8");
                                                String C1 =  URLEncoder.encode(nil.getC1(),"utf-8");
                                                String C2 =  URLEncoder.encode(nil.getC2(),"utf-8");
                                                String C3 =  URLEncoder.encode(nil.getC3(),"utf-8");
                                                String C4 =  URLEncoder.encode(nil.getC4(),"utf-8");
                                                String C5 =  URLEncoder.encode(nil.getC5(),"utf-8");
                                                String C6 =  URLEncoder.encode(nil.getC6(),"utf-8");
                                                String C7 =  URLEncoder.encode(nil.getC7(),"utf-8");
                                                String C8 =  URLEncoder.encode(nil.getC8(),"utf-8");
                                                String C9 =  URLEncoder.encode(nil.getC9(),"utf-8");
                                                // The encoded lat and lon are the same values
                                                // already checked against "0" above.
                                                String lat =  URLEncoder.encode(nil.getLat(),"utf-8");
                                                String lon =  URLEncoder.encode(nil.getLon(),"utf-8");
                                                String aiw1 =  URLEncoder.encode(nil.getAIW1(),"utf-8");
                                                String aiw2 =  URLEncoder.encode(nil.getAIW2(),"utf-8");
                                                String pf1 =  URLEncoder.encode(nil.getPerformance1(),"utf-8");
                                                String pf2 =  URLEncoder.encode(nil.getPerformance2(),"utf-8");
                                                String pf3 =  URLEncoder.encode(nil.getPerformance3(),"utf-8");
                                                String pf4 =  URLEncoder.encode(nil.getPerformance4(),"utf-8");
                                                String pemsurat=  URLEncoder.encode(nil.getPemberiSurat(),"utf-8");
                                                String nosurat =  URLEncoder.encode(nil.getNoSurat(),"utf-8");
                                                String tglsurat =  URLEncoder.encode(nil.getTglSurat(),"utf-8");
                                                String jabpenilai =   URLEncoder.encode(nil.getJabatanPenilai(),"utf-8");
                                                // Every value was URL-encoded as UTF-8 first, so a
                                                // space becomes "+" and an "&" or "=" inside a value
                                                // cannot split a parameter. For example, "A & B" is
                                                // sent as "A+%26+B". The parameter names are what
                                                // the server script reads and must stay as written,
                                                // even where they differ from the local names, such
                                                // as "performa1" for the value in pf1.
                                                urlRegister=urlRegister+"?kodekua="+kodekua+"&kua="+kua+"&tahun="+tahun+"&nippenilai="+nippenilai+"&namapenilai="+namapenilai+"&nipdinilai="+nipdinilai+
                                                        "&namadinilai="+namadinilai+"&jabatandinilai="+jabatandinilai+"&namakepala="+namakepala+"&tlp="+tlp+"&fax="+fax+"&jmlpenghulu="+jmlpenghulu+"&jmlpegawai="+
                                                        jmlpegawai+"&jmlpenduduk="+jmlpenduduk+"&jmlmuslim="+jmlmuslim+"&jmlnikah="+jmlnikah+"&luastanah="+luastanah+"&statustanah="+statustanah;
                                                // Each later group is appended to the same field, so
                                                // the final address is the script address followed
                                                // by one query string holding every assessment
                                                // value.
                                                urlRegister=urlRegister+"&visimisi1="+vm1+"&visimisi2="+vm2+"&visimisi3="+vm3+"&standart1="+s1+"&standart2="+s2+"&sistem1="+sis1+"&sistem2="+sis2+"&sdm1="+sdm1+"&sdm2="+sdm2+
                                                        "&sdm3="+sdm3+"&sdm4="+sdm4+"&sdm5="+sdm5+"&sdm6="+sdm6+"&pengaduan1="+pen1+"&pengaduan2="+pen2+"&pengaduan3="+pen3+"&ikm1="+ikm1+"&ikm2="+ikm2+"&ikm3="+ikm3+"&ikm4="+ikm4+
                                                        "&sisfo1="+sisfo1+"&sisfo2="+sisfo2+"&sisfo3="+sisfo3+"&produktifitas1="+prod1+"&produktifitas2="+prod2+"&sarana1="+sar1+"&sarana2="+sar2+"&sarana3="+sar3;    
                                                // B1 to B29 and C1 to C9 are sent under the same
                                                // names as their record getters.
                                                urlRegister=urlRegister+"&B1="+B1+"&B2="+B2+"&B3="+B3+"&B4="+B4+"&B5="+B5+"&B6="+B6+"&B7="+B7+"&B8="+B8+"&B9="+B9+"&B10="+B10+"&B11="+B11+"&B12="+B12+"&B13="+B13+"&B14="+B14+"&B15="+B15+
                                                        "&B16="+B16+"&B17="+B17+"&B18="+B18+"&B19="+B19+"&B20="+B20+"&B21="+B21+"&B22="+B22+"&B23="+B23+"&B24="+B24+"&B25="+B25+"&B26="+B26+"&B27="+B27+"&B28="+B28+"&B29="+B29;          
                                                urlRegister=urlRegister+"&C1="+C1+"&C2="+C2+"&C3="+C3+"&C4="+C4+"&C5="+C5+"&C6="+C6+"&C7="+C7+"&C8="+C8+"&C9="+C9;             
                                                // Both coordinates passed the "0" check, so the
                                                // server receives text other than "0" for each.
                                                urlRegister=urlRegister+"&lat="+lat+"&lon="+lon;    
                                                urlRegister=urlRegister+"&aiw1="+aiw1+"&aiw2="+aiw2;    
                                                urlRegister=urlRegister+"&performa1="+pf1+"&performa2="+pf2;    
                                                urlRegister=urlRegister+"&performa3="+pf3+"&performa4="+pf4;    
                                                // pemberisurat, nosurat, tglsurat and jabatanpenilai
                                                // close the query string; nothing more is appended
                                                // before the request.
                                                urlRegister=urlRegister+"&pemberisurat="+pemsurat+"&nosurat="+nosurat;    
                                                urlRegister=urlRegister+"&tglsurat="+tglsurat+"&jabatanpenilai="+jabpenilai;    

                                                 dataSource.getNilai(kodekua,tahun);  
                                                 // The upload starts only after the whole address is
                                                 // built, because the task reads urlRegister on its
                                                 // background thread.
                                                 new uploadnilai().execute();
                                        }
                                         catch (UnsupportedEncodingException e) {
                                            // UTF-8 is a charset every Java platform must support,
                                            // so this branch is not expected to run; if it did, no
                                            // upload starts, urlRegister is still unchanged
                                            // because every encode runs before the first append,
                                            // and the exception text is shown in a toast.
                                            e.printStackTrace();
                                             Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                      }else{
                                         // Longitude is "0" while latitude is not; the same GPS
                                         // dialog is shown and nothing is sent.
                                         showGPSDisabledAlertToUser();
                                     }
                                 }else{
                                     // Latitude is "0", so longitude is not checked and nothing is
                                     // sent.
                                     showGPSDisabledAlertToUser();
                                 }
                           
                            }
                        });
 
                builder.setNegativeButton(
                        "NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();                           
                            }
                        });
 
                AlertDialog alert = builder.create();
                alert.show();
            }
        });      
		return rowView;
	}
        /**
         * Shown when the stored assessment has no position. It uses the framework AlertDialog
         * rather than the support one used above and cannot be dismissed with back or by tapping
         * outside; it offers only a jump to the system location settings or Cancel. Neither button
         * retries the send, so the user must tap send again, which re-reads the record through
         * getNilai.
         */
        private void showGPSDisabledAlertToUser(){
       android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
       alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
          .setCancelable(false)
          .setPositiveButton("Goto Settings Enable GPS",
               new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id){
                    Intent callGPSSettingIntent = new Intent(
                          android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                   // Opens the location source settings screen; this adapter gets no result back
                   // from it.
                   context.startActivity(callGPSSettingIntent);
                   }
            });
       alertDialogBuilder.setNegativeButton("Cancel",
               new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id){
                dialog.cancel();
            }
       });
       android.app.AlertDialog alert = alertDialogBuilder.create();
       alert.show();
    }
        /**
         * Returns the photo file for a year, code and photo kind inside the public Pictures/KUA
         * directory, creating the directory if needed and returning null only when it cannot be
         * created. The kind PAPAN, after trimming, gives a name with no kind suffix; any other
         * kind is appended untrimmed. For tahun "T" and kodekua "K", PAPAN gives IMG_T_K.png and
         * RUANG gives IMG_T_K_RUANG.png. The file is only named here, never created or checked for
         * existence.
         */
        static File getOutputMediaFile(String tahun, String kodekua, String jenis) { 
          File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	     Environment.DIRECTORY_PICTURES), "KUA");
             if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        Log.d("Camera Demo", "failed to create directory");
                        return null;
                    }
              }              
             if(jenis.trim().equals("PAPAN")){
                 return new File (mediaStorageDir.getPath() + File.separator + "IMG_" + tahun + "_" + kodekua + ".png");  
             }else{
                  return new File (mediaStorageDir.getPath() + File.separator + "IMG_" + tahun + "_" + kodekua +"_"+jenis+ ".png");  
             }
       }
        
        
        /**
         * Background upload of the SARANA2 photo: it decodes the file, re-compresses it as JPEG,
         * sends it Base64-encoded as the form field image to upload.php with nama, kodekua and
         * tahun in the query string, and appends a success or failure line to the adapter's shared
         * statusupload according to the reply. It writes statusupload from its background thread
         * and shows it in a toast when done.
         */
        class kirimGambarSarana2 extends AsyncTask<Void, Void, Void>{
            /**
             * Raw reply text, or the exception text when reading the reply fails.
             */
            String result;
            /**
             * Holds a reply that is neither "1" nor "2".
             */
            String hasil;
            File alamat;
            /**
             * Set true only on a "1" reply; it stays false on a decode failure, a connection
             * failure, a "2" reply or any other reply.
             */
            Boolean status=false;
            String namafile,kodekua,tahun;
            /**
             * namafile becomes the nama query value; kodekua and tahun are placed in the address
             * as given, with no further encoding.
             */
            kirimGambarSarana2 (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  // The server base address is read here on the background thread; upload.php is
                  // appended to it below.
                  String urI=context.getString(R.string.url);
                  HttpClient httpclient = new DefaultHttpClient();
                  // A photo file that is missing or does not decode gives null; the upload is then
                  // skipped and reported as failed. inSampleSize 1 decodes the image at full size.
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto PapanSarana dan Prasarana 2 ";
                       return null;
                  }
                  // Re-encodes as JPEG at quality 100 whatever the file's own format, so the .png
                  // name does not change what is sent; the full bitmap and its compressed bytes
                  // are both held in memory at this point.
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  // Base64 turns every 3 bytes into 4 characters, so 300,000 compressed bytes
                  // become a 400,000-character string, which UrlEncodedFormEntity then
                  // percent-encodes again in the body.
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      // For namafile SARANA2, kodekua "K" and tahun "T" the address is the base
                      // URL followed by upload.php?nama=SARANA2&kodekua=K&tahun=T.
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      // Blocks until the server answers; running in doInBackground keeps this wait
                      // off the UI thread.
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      // Each reply line is appended with a "\n", so a reply of 1 becomes "1\n";
                      // the trim below turns it back into "1" for the comparison.
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      // Reply "1" counts as success and "2" as failure; each adds its own line to
                      // statusupload.
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Papan Sarana dan Prasarana 2";
                       status=true;
                     }else if(result.trim().equals("2")){
                       statusupload=statusupload+"\nGagal Kirim Foto PapanSarana dan Prasarana 2 ";
                       status=false;
                     }
                     else{
                       // Any other reply adds no line, so the toast may show no entry for this
                       // photo.
                       hasil=result;
                     }
                   } catch (Exception e) {
                      // A failure while reading the reply is kept in result only; no line is added
                      // to statusupload.
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  // A failure to connect or send is only logged; status stays false and
                  // statusupload gets no line.
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                // Runs on the UI thread; both branches show the same toast, which holds every line
                // appended to statusupload so far by any photo task, not only this task's result.
                if(status){
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
            }
          }
          
        
        /**
         * Uploads the SARANA1 photo with the same steps as the SARANA2 task and its own result
         * lines, sharing statusupload with the other five photo tasks.
         */
        class kirimGambarSarana1 extends AsyncTask<Void, Void, Void>{
            String result;
            String hasil;
            File alamat;
            Boolean status=false;
            String namafile,kodekua,tahun;
            kirimGambarSarana1 (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  String urI=context.getString(R.string.url);
                  HttpClient httpclient = new DefaultHttpClient();
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  // A missing or unreadable SARANA1 file ends the task here with a failure line
                  // and no request.
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto Sarana dan Prasarana 1 ";
                       return null;
                  }
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Sarana dan Prasarana 1";
                       status=true;
                     }else if(result.trim().equals("2")){
                       // The failure line here is the same text as for a missing file, so the
                       // toast does not tell a rejected upload from an unreadable file.
                       statusupload=statusupload+"\nGagal Kirim Foto Sarana dan Prasarana 1 ";
                       status=false;
                     }
                     else{
                       hasil=result;
                     }
                   } catch (Exception e) {
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                if(status){
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
            }
          }
          
        /**
         * Uploads the KONDISI2 photo the same way as the other photo tasks, with nama set to
         * KONDISI2.
         */
        class kirimGambarKondisi2 extends AsyncTask<Void, Void, Void>{
            String result;
            String hasil;
            File alamat;
            Boolean status=false;
            String namafile,kodekua,tahun;
            kirimGambarKondisi2 (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  String urI=context.getString(R.string.url);
                  HttpClient httpclient = new DefaultHttpClient();
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto Kondisi Balai Nikah 2";
                       return null;
                  }
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      // Every photo kind goes to the same upload.php script; only the nama value,
                      // here KONDISI2, tells them apart.
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Kondisi Balai Nikah 2";
                       status=true;
                     }else if(result.trim().equals("2")){
                       statusupload=statusupload+"\nGagal Kirim Foto Kondisi Balai Nikah 2";
                       status=false;
                     }
                     else{
                       hasil=result;
                     }
                   } catch (Exception e) {
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                if(status){
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
            }
          }
        /**
         * Uploads the KONDISI1 photo the same way as the other photo tasks, with nama set to
         * KONDISI1.
         */
        class kirimGambarKondisi1 extends AsyncTask<Void, Void, Void>{
            String result;
            String hasil;
            File alamat;
            Boolean status=false;
            String namafile,kodekua,tahun;
            kirimGambarKondisi1 (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  String urI=context.getString(R.string.url);
                  // Each photo task creates its own DefaultHttpClient, so the six requests do not
                  // share a client or its connections.
                  HttpClient httpclient = new DefaultHttpClient();
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto Kondisi Balai Nikah 1";
                       return null;
                  }
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Kondisi Balai Nikah 1";
                       status=true;
                     }else if(result.trim().equals("2")){
                       statusupload=statusupload+"\nGagal Kirim Foto Kondisi Balai Nikah 1";
                       status=false;
                     }
                     else{
                       hasil=result;
                     }
                   } catch (Exception e) {
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                if(status){
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload , Toast.LENGTH_SHORT).show();
                }
            }
          }
         /**
          * Uploads the RUANG photo the same way as the other photo tasks, with nama set to RUANG.
          */
         class kirimGambarRuang extends AsyncTask<Void, Void, Void>{
            String result;
            String hasil;
            File alamat;
            Boolean status=false;
            String namafile,kodekua,tahun;
            kirimGambarRuang (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  String urI=context.getString(R.string.url);
                  HttpClient httpclient = new DefaultHttpClient();
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto Ruang Balai Nikah  ";
                       return null;
                  }
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Ruang Balai Nikah ";
                       status=true;
                     }else if(result.trim().equals("2")){
                       statusupload=statusupload+"\nGagal Kirim Foto Ruang Balai Nikah  ";
                       status=false;
                     }
                     else{
                       hasil=result;
                     }
                   } catch (Exception e) {
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                if(status){
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
            }
          }
        /**
         * Uploads the PAPAN photo; its local file name carries no kind suffix, IMG_T_K.png for
         * tahun T and code K, while the nama query value is still PAPAN.
         */
        class kirimGambarPapanNama extends AsyncTask<Void, Void, Void>{
            String result;
            String hasil;
            File alamat;
            Boolean status=false;
            String namafile,kodekua,tahun;
            kirimGambarPapanNama (File alamat, String kodekua,String tahun, String namafile){
                 this.alamat= alamat;
                 this.namafile=namafile;
                 this.kodekua=kodekua;
                 this.tahun=tahun;
            }
            @Override
        
            protected void onPreExecute() {
              
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ByteArrayOutputStream bao = new ByteArrayOutputStream();    
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.inSampleSize = 1;
                  String urI=context.getString(R.string.url);
                  HttpClient httpclient = new DefaultHttpClient();
                  Bitmap bb1 = BitmapFactory.decodeFile(alamat.getPath(), options) ;
                  if(bb1==null){
                       statusupload=statusupload+"\nGagal Kirim Foto Papan Nama KUA ";
                       return null;
                  }
                  bb1.compress(Bitmap.CompressFormat.JPEG, 100, bao);          
                  String encodedFile = Base64.encodeBytes (bao.toByteArray());
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  nameValuePairs.add(new BasicNameValuePair("image", encodedFile));    
                    try
                  {
                      HttpPost httppost = new HttpPost(urI+"upload.php?nama="+namafile+"&kodekua="+kodekua+"&tahun="+tahun);
                      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                      HttpResponse response = httpclient.execute(httppost);
                      HttpEntity entity = response.getEntity();
                      try {                      
                      InputStream is = entity.getContent();
                      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                      StringBuilder sb = new StringBuilder();
                      String line = "";
                      while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                      }
                      is.close();
                      result = sb.toString();
                      if(result.trim().equals("1")){
                       statusupload=statusupload+"\nSukses Upload Foto Papan Nama KUA";
                       status=true;
                     }else if(result.trim().equals("2")){
                       statusupload=statusupload+"\nGagal Kirim Foto Papan Nama KUA ";
                       status=false;
                     }
                     else{
                       hasil=result;
                     }
                   } catch (Exception e) {
                      result=e.toString();
                   } 

                }catch(Exception e)
                {
                  Log.e("log_tag", "Error in http connection "+e.toString());
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {

            }
            @Override
            protected void onPostExecute(Void r) {
                if(status){
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
                   else {
                  Toast.makeText(context,statusupload, Toast.LENGTH_SHORT).show();
                }
            }
          }
        /**
         * Sends the assessment built into urlRegister to catatnilai.php under a blocking progress
         * dialog, then acts on the trimmed reply: "1" or "2" start the six photo uploads, mark the
         * local record and reopen the list, while "3" and anything else only show a toast.
         * Whatever the reply, urlRegister is reset afterwards.
         */
        class uploadnilai extends AsyncTask<Void, Void, Void> {
            /**
             * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
             */
            private ProgressDialog dialog;        
            /**
             * Starts empty, so a connection failure leaves it "" and the reply falls through to
             * the Gagal toast with no detail.
             */
            String result="";
             String hasil="";
            @Override
            protected void onPreExecute() {
                // Indeterminate and not cancelable: it stays up until onPostExecute dismisses it,
                // whatever the reply.
                dialog = new ProgressDialog(context);            
                dialog.setMessage("KIRIM PENILAIAN KUA...");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
            }
            @Override
            protected Void doInBackground(Void... params) {
                  ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                  // The body carries only kodekab=1 and pass=1 as form fields; every assessment
                  // value travels in the query string of urlRegister.
                  nameValuePairs.add(new BasicNameValuePair("kodekab","1"));
                  nameValuePairs.add(new BasicNameValuePair("pass","1"));
                try
                {
                  HttpClient httpclient = new DefaultHttpClient();
                  // urlRegister was fully built on the UI thread before execute, so the address is
                  // complete here.
                  HttpPost httppost = new HttpPost(urlRegister);
                  httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                  HttpResponse response = httpclient.execute(httppost);
                  HttpEntity entity = response.getEntity();
                  try {
                          
                  InputStream is = entity.getContent();
                  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                  StringBuilder sb = new StringBuilder();
                  String line = "";
                  // Lines are joined with "\n"; onPostExecute trims before comparing.
                  while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                  }
                  is.close();
                  result = sb.toString();
                 } catch (Exception e) {
                   // A read failure puts the exception text in result, so it appears after "Gagal
                   // : " in the toast.
                   result=e.toString();
                } finally {
                   // The connection manager is shut down after the reply is read or fails,
                   // releasing the connection.
                   httpclient.getConnectionManager().shutdown();
                }
            }catch(Exception e)
            {
              // A failure to connect leaves result empty.
              Log.e("log_tag", "Error in http connection "+e.toString());
            }
                return null;
            }
            
            @Override
            protected void onProgressUpdate(Void... values) {
            }
            @Override
            protected void onPostExecute(Void r) {
                // Dismissed first so the dialog closes on every reply.
                dialog.dismiss();
                // Replies "1" and "2" both show the success toast and run the same steps below.
                if(result.trim().equals("1")){
                  Toast.makeText(context, "SUKSES MENGIRIM DATA !",Toast.LENGTH_SHORT).show();
                  try{
                        // Photo files are looked up with the encoded kodekua field and the
                        // adapter's year; each task starts right away and reports on its own
                        // through statusupload and a toast.
                        File file =getOutputMediaFile(tahun, kodekua,"PAPAN");
                             new kirimGambarPapanNama(file, kodekua, tahun, "PAPAN").execute();

                         File file1 =getOutputMediaFile(tahun, kodekua,"RUANG");
                             new kirimGambarRuang(file1, kodekua, tahun, "RUANG").execute();


                         File file2 =getOutputMediaFile(tahun, kodekua,"KONDISI1");
                         new kirimGambarKondisi1(file2, kodekua, tahun, "KONDISI1").execute();
                          File file3 =getOutputMediaFile(tahun, kodekua,"KONDISI2");
                         new kirimGambarKondisi2(file3, kodekua, tahun, "KONDISI2").execute();

                         File file4 =getOutputMediaFile(tahun, kodekua,"SARANA1");
                         new kirimGambarSarana1(file4, kodekua, tahun, "SARANA1").execute();

                         File file5 =getOutputMediaFile(tahun, kodekua,"SARANA2");
                         new kirimGambarSarana2(file5, kodekua, tahun, "SARANA2").execute();
                         

                         // The local record is marked through its id after the six tasks are only
                         // started, so it is marked whatever the photo uploads later report.
                         dataSource.updateStatus(id1);

                         // Opens the list screen again with kodekab set to the trimmed, encoded
                         // kodekua, the trimmed year, and namakab "-".
                         Intent intent = new Intent(context, ListNilaiActivity.class);
                         intent.putExtra("kodekab",kodekua.trim());
                         intent.putExtra("tahun", tahun.trim());
                         intent.putExtra("namakab", "-".trim());
                         context.startActivity(intent);  
                  }catch(Exception e){
                      // An exception in any step stops the rest of this block; photo tasks already
                      // started keep running.
                      Log.e(e.getClass().getName(), e.getMessage());
                  }
                }else if(result.trim().equals("2")){
                   Toast.makeText(context, "SUKSES MENGIRIM DATA !",Toast.LENGTH_SHORT).show();
                    try{
                        File file =getOutputMediaFile(tahun, kodekua,"PAPAN");
                             new kirimGambarPapanNama(file, kodekua, tahun, "PAPAN").execute();

                         File file1 =getOutputMediaFile(tahun, kodekua,"RUANG");
                             new kirimGambarRuang(file1, kodekua, tahun, "RUANG").execute();


                         File file2 =getOutputMediaFile(tahun, kodekua,"KONDISI1");
                         new kirimGambarKondisi1(file2, kodekua, tahun, "KONDISI1").execute();
                          File file3 =getOutputMediaFile(tahun, kodekua,"KONDISI2");
                         new kirimGambarKondisi2(file3, kodekua, tahun, "KONDISI2").execute();

                         File file4 =getOutputMediaFile(tahun, kodekua,"SARANA1");
                         new kirimGambarSarana1(file4, kodekua, tahun, "SARANA1").execute();

                         File file5 =getOutputMediaFile(tahun, kodekua,"SARANA2");
                         new kirimGambarSarana2(file5, kodekua, tahun, "SARANA2").execute();
                         

                         dataSource.updateStatus(id1);

                         Intent intent = new Intent(context, ListNilaiActivity.class);
                         intent.putExtra("kodekab",kodekua.trim());
                         intent.putExtra("tahun", tahun.trim());
                         intent.putExtra("namakab", "-".trim());
                         context.startActivity(intent);  
                  }catch(Exception e){
                      Log.e(e.getClass().getName(), e.getMessage());
                  }
                 }else if(result.trim().equals("3")){
                  // Reply "3": a toast says the assessment already exists and has been verified,
                  // so it cannot be changed; no photos are sent and the local record is not
                  // marked.
                  Toast.makeText(context, "Penilian KUA Sudah ada sebelumnya dan telah diverifikasi, tidak bisa lagi diubah ",Toast.LENGTH_SHORT).show();
                }else{
                    // Any other reply, including an empty one after a connection failure, shows
                    // "Gagal : " followed by the reply text.
                    Toast.makeText(context, "Gagal : " + result, Toast.LENGTH_SHORT).show();
                }
              // Runs after every reply, so the next send from any row appends to the bare
              // catatnilai.php address instead of after the previous query string.
              urlRegister = context.getString(R.string.url) + "catatnilai.php";
            }
        }
}
