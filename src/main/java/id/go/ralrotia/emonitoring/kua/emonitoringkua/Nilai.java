/*
 * Plain data holder: one long id and one private String per column, read and written through
 * accessors that store and return each value unchanged with no checks, so null passes through. A
 * new Nilai starts with id 0 and every String null until its setters run. DinilaiFotoBaruActivity
 * reads a row by kodekua and tahun through DBDataSourceNilai.getNilai. It then sets lat and lon
 * and passes the object to updatePosisi, and sets foto and passes it to updateFoto.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

/**
 * Holds one row of the nilai table (nilai.db): one assessment of a KUA for a year.
 */
public class Nilai {

    /**
     * The only non-text field. Every value below is a String, counts and coordinates included, so
     * any arithmetic on them needs a parse first.
     */
    private long id;
    /**
     * DinilaiFotoBaruActivity passes the office code, together with tahun, to getNilai to find a
     * row. That screen also uses the first four characters of the code as the county code when it
     * reopens the list.
     */
    private String kodekua;
    /**
     * Office name; DinilaiFotoBaruActivity puts it in the toast that confirms the saved photos and
     * position.
     */
    private String kua;
    /**
     * Year as text, the second part of the kodekua and tahun pair used for the lookup.
     */
    private String tahun;
    private String nippenilai;
    private String namapenilai;
    /**
     * The field name is spelled nipdinalai, but its accessors are getNipDinilai and setNipDinilai.
     */
    private String nipdinalai;
    private String namadinilai;
    private String jabatandinilai;
    private String namakepala;
    private String telepon;
    private String fax;
    /**
     * The counts in this group are kept as text. jumlahpengawai is read and written through
     * getJmlPegawai and setJmlPegawai.
     */
    private String jumlahpenghulu;
    private String jumlahpengawai;
    private String jumlahpenduduk;
    private String jumlahmuslim;
    private String jumlahnikah;
    private String luastanah;
    private String statustanah;
    /**
     * Fields from visimisi1 down to produktifitas2 hold text answers with numbered suffixes. Their
     * accessors use stems such as getVisiMisi1, getSDM1, getIKM4 and getSISFO3.
     */
    private String visimisi1;
    private String visimisi2;
    private String visimisi3;
    private String standart1;
    private String standart2;
    private String sistem1;
    private String sistem2;
    private String sdm1;
    private String sdm2;
    private String sdm3;
    private String sdm4;
    private String sdm5;
    private String sdm6;
    private String sarana1;
    private String sarana2;
    private String sarana3;
    private String pengaduan1;
    private String pengaduan2;
    private String pengaduan3;
    private String ikm1;
    private String ikm2;
    private String ikm3;
    private String ikm4;
    private String sisfo1;
    private String sisfo2;
    private String sisfo3;
    private String produktifitas1;
    private String produktifitas2;
    /**
     * b1 to b30 and c1 to c9 are held as text like every other column.
     */
    private String b1;
    private String b2;
    private String b3;
    private String b4;
    private String b5;
    private String b6;
    private String b7;
    private String b8;
    private String b9;
    private String b10;
    private String b11;
    private String b12;
    private String b13;
    private String b14;
    private String b15;
    private String b16;
    private String b17;
    private String b18;
    private String b19;
    private String b20;
    private String b21;
    private String b22;
    private String b23;
    private String b24;
    private String b25;
    private String b26;
    private String b27;
    private String b28;
    private String b29;
    private String b30;
    private String c1;
    private String c2;
    private String c3;
    private String c4;
    private String c5;
    private String c6;
    private String c7;
    private String c8;
    private String c9;
    /**
     * Path of the PAPAN photo file. DinilaiFotoBaruActivity sets it only after all six photo files
     * exist and the position has been stored.
     */
    private String foto;
    /**
     * lat and lon hold String.valueOf of a double, so a latitude of -5.1477 is stored as "-5.1477"
     * and a missing position as "0.0".
     */
    private String lat;
    private String lon;
    private String status;
    private String aiw1;
    private String aiw2;
    private String performance1;
    private String performance2;
    private String performance3;
    private String performance4;
    /**
     * pemberisurat, nosurat and tglsurat are plain text, so tglsurat keeps whatever date format it
     * was given, with no parsing or check.
     */
    private String pemberisurat;
    private String nosurat;
    private String tglsurat;
    private String jabatanpenilai;

    /**
     * Returns 0 until setId is called, because a new Nilai starts with the default long value.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Spelled getkodekua with a lower-case k, unlike setKodekua; callers must use this exact
     * spelling.
     */
    public String getkodekua() {
        return kodekua;
    }

    public void setKodekua(String kodekua) {
        this.kodekua = kodekua;
    }

    /**
     * Returns the office name as stored. It is null if setKua was never called.
     */
    public String getKua() {
        return kua;
    }

    public void setKua(String kua) {
        this.kua = kua;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public String getNipPenilai() {
        return nippenilai;
    }

    public void setNipPenilai(String nippenilai) {
        this.nippenilai = nippenilai;
    }

    public String getNamaPenilai() {
        return namapenilai;
    }

    public void setNamaPenilai(String namapenilai) {
        this.namapenilai = namapenilai;
    }

    public String getNipDinilai() {
        return nipdinalai;
    }

    public void setNipDinilai(String nipdinalai) {
        this.nipdinalai = nipdinalai;
    }

    public String getNamaDinilai() {
        return namadinilai;
    }

    public void setNamaDinilai(String namadinilai) {
        this.namadinilai = namadinilai;
    }

    public String getJabatanDinilai() {
        return jabatandinilai;
    }

    public void setJabatanDinilai(String jabatandinilai) {
        this.jabatandinilai = jabatandinilai;
    }

    public String getNamaKepala() {
        return namakepala;
    }

    public void setNamaKepala(String namakepala) {
        this.namakepala = namakepala;
    }

    public String getTelepon() {
        return telepon;
    }

    public void setTelepon(String telepon) {
        this.telepon = telepon;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getJmlPenghulu() {
        return jumlahpenghulu;
    }

    public void setJmlPenghulu(String jumlahpenghulu) {
        this.jumlahpenghulu = jumlahpenghulu;
    }

    public String getJmlPegawai() {
        return jumlahpengawai;
    }

    public void setJmlPegawai(String jumlahpengawai) {
        this.jumlahpengawai = jumlahpengawai;
    }

    public String getJmlPenduduk() {
        return jumlahpenduduk;
    }

    public void setJmlPenduduk(String jumlahpenduduk) {
        this.jumlahpenduduk = jumlahpenduduk;
    }

    public String getJmlMuslim() {
        return jumlahmuslim;
    }

    public void setJmlMuslim(String jumlahmuslim) {
        this.jumlahmuslim = jumlahmuslim;
    }

    public String getJmlNikah() {
        return jumlahnikah;
    }

    public void setJmlNikah(String jumlahnikah) {
        this.jumlahnikah = jumlahnikah;
    }

    public String getLuasTanah() {
        return luastanah;
    }

    public void setLuasTanah(String luastanah) {
        this.luastanah = luastanah;
    }

    public String getStatusTanah() {
        return statustanah;
    }

    public void setStatusTanah(String statustanah) {
        this.statustanah = statustanah;
    }

    public String getVisiMisi1() {
        return visimisi1;
    }

    public void setVisiMisi1(String visimisi1) {
        this.visimisi1 = visimisi1;
    }

    public String getVisiMisi2() {
        return visimisi2;
    }

    public void setVisiMisi2(String visimisi2) {
        this.visimisi2 = visimisi2;
    }

    public String getVisiMisi3() {
        return visimisi3;
    }

    public void setVisiMisi3(String visimisi3) {
        this.visimisi3 = visimisi3;
    }

    public String getStandart1() {
        return standart1;
    }

    public void setStandart1(String standart1) {
        this.standart1 = standart1;
    }

    public String getStandart2() {
        return standart2;
    }

    public void setStandart2(String standart2) {
        this.standart2 = standart2;
    }

    public String getSistem1() {
        return sistem1;
    }

    public void setSistem1(String sistem1) {
        this.sistem1 = sistem1;
    }

    public String getSistem2() {
        return sistem2;
    }

    public void setSistem2(String sistem2) {
        this.sistem2 = sistem2;
    }

    public String getSDM1() {
        return sdm1;
    }

    public void setSDM1(String sdm1) {
        this.sdm1 = sdm1;
    }

    public String getSDM2() {
        return sdm2;
    }

    public void setSDM2(String sdm2) {
        this.sdm2 = sdm2;
    }

    public String getSDM3() {
        return sdm3;
    }

    public void setSDM3(String sdm3) {
        this.sdm3 = sdm3;
    }

    public String getSDM4() {
        return sdm4;
    }

    public void setSDM4(String sdm4) {
        this.sdm4 = sdm4;
    }

    public String getSDM5() {
        return sdm5;
    }

    public void setSDM5(String sdm5) {
        this.sdm5 = sdm5;
    }

    public String getSDM6() {
        return sdm6;
    }

    public void setSDM6(String sdm6) {
        this.sdm6 = sdm6;
    }

    public String getSarana1() {
        return sarana1;
    }

    public void setSarana1(String sarana1) {
        this.sarana1 = sarana1;
    }

    public String getSarana2() {
        return sarana2;
    }

    public void setSarana2(String sarana2) {
        this.sarana2 = sarana2;
    }

    public String getSarana3() {
        return sarana3;
    }

    public void setSarana3(String sarana3) {
        this.sarana3 = sarana3;
    }

    public String getPengaduan1() {
        return pengaduan1;
    }

    public void setPengaduan1(String pengaduan1) {
        this.pengaduan1 = pengaduan1;
    }

    public String getPengaduan2() {
        return pengaduan2;
    }

    public void setPengaduan2(String pengaduan2) {
        this.pengaduan2 = pengaduan2;
    }

    public String getPengaduan3() {
        return pengaduan3;
    }

    public void setPengaduan3(String pengaduan3) {
        this.pengaduan3 = pengaduan3;
    }

    public String getIKM1() {
        return ikm1;
    }

    public void setIKM1(String ikm1) {
        this.ikm1 = ikm1;
    }

    public String getIKM2() {
        return ikm2;
    }

    public void setIKM2(String ikm2) {
        this.ikm2 = ikm2;
    }

    public String getIKM3() {
        return ikm3;
    }

    public void setIKM3(String ikm3) {
        this.ikm3 = ikm3;
    }

    public String getIKM4() {
        return ikm4;
    }

    public void setIKM4(String ikm4) {
        this.ikm4 = ikm4;
    }

    public String getSISFO1() {
        return sisfo1;
    }

    public void setSISFO1(String sisfo1) {
        this.sisfo1 = sisfo1;
    }

    public String getSISFO2() {
        return sisfo2;
    }

    public void setSISFO2(String sisfo2) {
        this.sisfo2 = sisfo2;
    }

    public String getSISFO3() {
        return sisfo3;
    }

    public void setSISFO3(String sisfo3) {
        this.sisfo3 = sisfo3;
    }

    public String getProduktifitas1() {
        return produktifitas1;
    }

    public void setProduktifitas1(String produktifitas1) {
        this.produktifitas1 = produktifitas1;
    }

    public String getProduktifitas2() {
        return produktifitas2;
    }

    public void setProduktifitas2(String produktifitas2) {
        this.produktifitas2 = produktifitas2;
    }

    public String getB1() {
        return b1;
    }

    public void setB1(String b1) {
        this.b1 = b1;
    }

    public String getB2() {
        return b2;
    }

    public void setB2(String b2) {
        this.b2 = b2;
    }

    public String getB3() {
        return b3;
    }

    public void setB3(String b3) {
        this.b3 = b3;
    }

    public String getB4() {
        return b4;
    }

    public void setB4(String b4) {
        this.b4 = b4;
    }

    public String getB5() {
        return b5;
    }

    public void setB5(String b5) {
        this.b5 = b5;
    }

    public String getB6() {
        return b6;
    }

    public void setB6(String b6) {
        this.b6 = b6;
    }

    public String getB7() {
        return b7;
    }

    public void setB7(String b7) {
        this.b7 = b7;
    }

    public String getB8() {
        return b8;
    }

    public void setB8(String b8) {
        this.b8 = b8;
    }

    public String getB9() {
        return b9;
    }

    public void setB9(String b9) {
        this.b9 = b9;
    }

    public String getB10() {
        return b10;
    }

    public void setB10(String b10) {
        this.b10 = b10;
    }

    public String getB11() {
        return b11;
    }

    public void setB11(String b11) {
        this.b11 = b11;
    }

    public String getB12() {
        return b12;
    }

    public void setB12(String b12) {
        this.b12 = b12;
    }

    public String getB13() {
        return b13;
    }

    public void setB13(String b13) {
        this.b13 = b13;
    }

    public String getB14() {
        return b14;
    }

    public void setB14(String b14) {
        this.b14 = b14;
    }

    public String getB15() {
        return b15;
    }

    public void setB15(String b15) {
        this.b15 = b15;
    }

    public String getB16() {
        return b16;
    }

    public void setB16(String b16) {
        this.b16 = b16;
    }

    public String getB17() {
        return b17;
    }

    public void setB17(String b17) {
        this.b17 = b17;
    }

    public String getB18() {
        return b18;
    }

    public void setB18(String b18) {
        this.b18 = b18;
    }

    public String getB19() {
        return b19;
    }

    public void setB19(String b19) {
        this.b19 = b19;
    }

    public String getB20() {
        return b20;
    }

    public void setB20(String b20) {
        this.b20 = b20;
    }

    public String getB21() {
        return b21;
    }

    public void setB21(String b21) {
        this.b21 = b21;
    }

    public String getB22() {
        return b22;
    }

    public void setB22(String b22) {
        this.b22 = b22;
    }

    public String getB23() {
        return b23;
    }

    public void setB23(String b23) {
        this.b23 = b23;
    }

    public String getB24() {
        return b24;
    }

    public void setB24(String b24) {
        this.b24 = b24;
    }

    public String getB25() {
        return b25;
    }

    public void setB25(String b25) {
        this.b25 = b25;
    }

    public String getB26() {
        return b26;
    }

    public void setB26(String b26) {
        this.b26 = b26;
    }

    public String getB27() {
        return b27;
    }

    public void setB27(String b27) {
        this.b27 = b27;
    }

    public String getB28() {
        return b28;
    }

    public void setB28(String b28) {
        this.b28 = b28;
    }

    public String getB29() {
        return b29;
    }

    public void setB29(String b29) {
        this.b29 = b29;
    }

    public void setB30(String b30) {
        this.b30 = b30;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getC4() {
        return c4;
    }

    public void setC4(String c4) {
        this.c4 = c4;
    }

    public String getC5() {
        return c5;
    }

    public void setC5(String c5) {
        this.c5 = c5;
    }

    public String getC6() {
        return c6;
    }

    public void setC6(String c6) {
        this.c6 = c6;
    }

    public String getC7() {
        return c7;
    }

    public void setC7(String c7) {
        this.c7 = c7;
    }

    public String getC8() {
        return c8;
    }

    public void setC8(String c8) {
        this.c8 = c8;
    }

    public String getC9() {
        return c9;
    }

    public void setC9(String c9) {
        this.c9 = c9;
    }

    public String getFoto() {
        return foto;
    }

    /**
     * Takes the path as given; nothing here checks that the file exists.
     */
    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Stores the text it is given. The value "0.0" from a missing position is kept like any real
     * coordinate.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAIW1() {
        return aiw1;
    }

    public void setAIW1(String aiw1) {
        this.aiw1 = aiw1;
    }

    public String getAIW2() {
        return aiw2;
    }

    public void setAIW2(String aiw2) {
        this.aiw2 = aiw2;
    }

    public String getPerformance1() {
        return performance1;
    }

    public void setPerformance1(String performance1) {
        this.performance1 = performance1;
    }

    public String getPerformance2() {
        return performance2;
    }

    public void setPerformance2(String performance2) {
        this.performance2 = performance2;
    }

    public String getPerformance3() {
        return performance3;
    }

    public void setPerformance3(String performance3) {
        this.performance3 = performance3;
    }

    public String getPerformance4() {
        return performance4;
    }

    public void setPerformance4(String performance4) {
        this.performance4 = performance4;
    }

    public String getPemberiSurat() {
        return pemberisurat;
    }

    public void setPemberiSurat(String pemberisurat) {
        this.pemberisurat = pemberisurat;
    }

    public String getNoSurat() {
        return nosurat;
    }

    public void setNoSurat(String nosurat) {
        this.nosurat = nosurat;
    }

    public String getTglSurat() {
        return tglsurat;
    }

    public void setTglSurat(String tglsurat) {
        this.tglsurat = tglsurat;
    }

    public String getJabatanPenilai() {
        return jabatanpenilai;
    }

    public void setJabatanPenilai(String jabatanpenilai) {
        this.jabatanpenilai = jabatanpenilai;
    }
}
