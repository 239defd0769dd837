package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

/** Locale: `ms`. */
class MsTextSource : TextSource {

    /**
     * Keys are matched exactly and case-sensitively. A key listed here is found only if
     * textSourceBucketIndex maps it to 9, because read sends each key to a single reader. An entry
     * placed in the wrong reader is never returned and reads as missing. Values come back exactly
     * as stored. Placeholders such as "%1\$s" and "%s", and the "{count, plural, other {...}}"
     * pattern, are left for the caller to fill in. The backslash before each "$" keeps Kotlin from
     * treating the text as a string template, so the returned text holds a literal "%1$s". The
     * "\n" in some values is a real line break.
     */
    private fun readBucket9(s: String): String? {
        when (s) {
            "AA70" -> return "Sunting"
            "AA81" -> return "Yang ID lain tidak diaktifkan."
            "AA92" -> return "Ralat dalaman"
            "AA108" -> return "Kata laluan kali berjaya, sila log masuk semula."
            "AA119" -> return "Langkah seterusnya"
            "AA180" -> return "Mesej sistem"
            "AA207" -> return "Akaun tidak boleh kosong"
            "AA218" -> return "Setup Uurzonee berjaya"
            "AA229" -> return "Admin Kata laluan"
            "AA290" -> return "Tetapan gagal"
            "AA306" -> return "Pelabuhan"
            "AA328" -> return "Anti-serangan"
            "AA339" -> return "Beralih ke mod rangkaian"
            "AA405" -> return "Pilih sekurang-kurangnya satu iterm"
            "AA416" -> return "Set ..."
            "AA427" -> return "Tempoh cahaya"
            "AA438" -> return "Masukkan nama pengguna"
            "AA449" -> return "Menutup bunyi penggera"
            "AA504" -> return "Apakah syarat-syarat untuk Wi-Fi?"
            "AA537" -> return "Tunggu"
            "AA559" -> return "Versi terbaru"
            "AA603" -> return "Cuba semula"
            "AA614" -> return "Anda tidak %1\$s dipasang, memasang %2\$s pelanggan"
            "AA625" -> return "Tetapan e-mel"
            "AA713" -> return "Dasar privasi"
            "AA735" -> return "penyerahan"
            "AA746" -> return "2. Jika Anda belum pernah mengubah kata laluan pengurusan peralatan Anda, kata laluan pengurusan asal terdapat di tag di belakang atau di bawah peralatan."
            "AA768" -> return "Sambungan gagal! Sila menyambung semula selepas semak persekitaran jaringan"
            "AA779" -> return "Berkongsi dengan keluarga dan rakan"
            "AA801" -> return "Menambah peranti Kongsi"
            "AA812" -> return "Tontonlah kamera saya"
            "AA823" -> return "Update isi"
            "AA856" -> return "Tiada kod QR atau kod QR tidak dapat dikenalpasti"
            "AA867" -> return "Masalah sambungan"
            "AA878" -> return "IP Rangkaian kawasan setempat"
            "AA889" -> return "Dengar petunjuk \"device has been on-line \""
            "AA900" -> return "Kunci"
            "AA911" -> return "Jumlah tetapan masa telah mencapai hadnya"
            "AA922" -> return "Ubah kata laluan"
            "AA933" -> return "Bantuan dan maklum balas"
            "AA944" -> return "Daftar melalui E-mel"
            "AA977" -> return "Contoh: alat kawalan jauh"
            "AA999" -> return "Log masuk dengan Nombor %1\$s ini kali pertama, kaitkan dengan akaun %2\$s yang ada"
            "AA1071" -> return "Tempoh pencahayaan paksa"
            "AA1082" -> return "Kawalan peranti berjabat"
            "AA1109" -> return "Matikan cahaya pada waktu siang, dan cahaya dihidupkan secara paksa pada waktu malam."
            "AA1170" -> return "Belum menyoalkan maklumat peranti"
            "AA1181" -> return "Ia tenang hari ini, tiada apa yang berlaku ~"
            "AA1208" -> return "Sensor luaran"
            "AA1291" -> return "1. Sila pastikan peranti dan telefon bimbit dekat semungkin dengan router"
            "AA1307" -> return "4. Persekitaran yang bising akan menjejaskan kesan penerimaan gelombang ombak, sila pastikan persekitaran sekeliling diam cukupnya"
            "AA1318" -> return "Ketahui perkongsian"
            "AA1390" -> return "Matikan menerima penggera penggera"
            "AA1505" -> return "Khamis"
            "AA1516" -> return "Muat turun berjaya"
            "AA1527" -> return "Sambungan semasa tidak Cloud Storage, sila menambah semula selepas menetapkan semula peranti"
            "AA1538" -> return "\nbeep-beep dipancarkan semasa peranti memasuki keadaan sambungan yang belum selesai"
            "AA1604" -> return "Langgan"
            "AA1615" -> return "Kualiti gambar"
            "AA1626" -> return "Ikut Akaun Rasmi [%s] untuk mendapatkan:"
            "AA1637" -> return "Seret ke main semula hari berikutnya"
            "AA1659" -> return "Pilih jarak tekan"
            "AA1703" -> return "No main balik tersedia untuk masa yang being.Jump ke semasa yang paling dekat yang mana main balik boleh didapati."
            "AA1714" -> return "Peranti rosak/tidak baik untuk digunakan"
            "AA1725" -> return "Sebarang gred, mata, kepentingan dll. yang anda sudah kumpulkan sebelum ini akan jadi tidak sah dan tidak boleh dipulihkan"
            "AA1736" -> return "Semua peranti yang terikat dengan akaun asal akan dileraikan. Jika anda mahu terus menggunakan, sila daftar dan tambahkan semula"
            "AA1747" -> return "Simpan tetapan"
            "AA1769" -> return "Album"
            "AA1802" -> return "Perjanjian Privasi"
            "AA1824" -> return "Ini adalah garis bawah saya"
            "AA1835" -> return "upgrade penyelenggaraan sistem, sila cuba lagi kemudian"
            "AA1846" -> return "S"
            "AA1857" -> return "Menggunakan fungsi skrin yang sama memerlukan sekurang-kurangnya dua peranti"
            "AA1868" -> return "antara muka panggilan IP anda terlalu kerap, adalah untuk menyekat akses"
            "AA1879" -> return "peranti telah dimatikan"
            "AA1901" -> return "Saya menjemput anda untuk melihat peranti %s"
            "AA1923" -> return "Tiada rakaman buat masa ini"
            "AA1934" -> return "Tiada video"
            "AA1945" -> return "%s memerlukan maklumat lokasi anda untuk memasuki mod sambungan langsung"
            "AA1956" -> return "guna e-mel cari balik kata laluan"
            "AA2050" -> return "Encrypt Upload."
            "AA2061" -> return "Kamera telah dibatalkan oleh pemiliknya"
            "AA2083" -> return "Menunggu kamera untuk memasuki status sambungan dan mengeluarkan Do-Do bunyi,"
            "AA2094" -> return "Sila pilih sambungan Wi-Fi sambungan"
            "AA2160" -> return "Tetapan fungsi."
            "AA2171" -> return "Bunyi yang tidak normal"
            "AA2182" -> return "Tiada mesej penggera lagi ~"
            "AA2193" -> return "Rakaman video apabila mengesan perubahan skrin"
            "AA2270" -> return "Sekurang-kurangnya satu hari pemilihan sebagai daemon"
            "AA2281" -> return "Buzzer kamera membuat bunyi ketika mendapati keabnormalan"
            "AA2292" -> return "Di luar bilangan had hari, \n menaik taraf Khidmatan awan, lebih lama"
            "AA2308" -> return "Peranti \"%s\" anda memerlukan Rakaman Awan didayakan terlebih dahulu untuk menggunakan Pengesanan Pintar~"
            "AA2319" -> return "Pengesanan Pintar Awan tidak didayakan."
            "AA2380" -> return "masa masalah"
            "AA2407" -> return "Rakaman audio"
            "AA2429" -> return "Fri"
            "AA2490" -> return "tukar nama"
            "AA2506" -> return "setuju dan teruskan"
            "AA2517" -> return "[%s] Perubahan skrin dikesan, klik untuk melihat>>"
            "AA2528" -> return "Dizum masuk ke maks"
            "AA2539" -> return "Tiada kandungan yang layak"
            "AA2605" -> return "Mulakan"
            "AA2616" -> return "Untuk melindungi privasi data anda, sila sahkan lokasi pendaftaran."
            "AA2627" -> return "Klik tanda tambah"
            "AA2649" -> return "Definisi Video"
            "AA2704" -> return "Aktifkan Khidmatan awan untuk menonton video lengkap"
            "AA2715" -> return "Menyambung kabel rangkaian"
            "AA2726" -> return "Kamera Wi-Fi"
            "AA2737" -> return "video mudah alih"
            "AA2748" -> return "Jawapan Suara"
            "AA2759" -> return "Memahami Ciri-ciri"
            "AA2803" -> return "Mod paparan"
            "AA2814" -> return "Pencerahan cepat (0.5 saat/masa)"
            "AA2825" -> return "Trafik tanpa had"
            "AA2836" -> return "Penyegerakan zon masa berjaya"
            "AA2847" -> return "perbezaan"
            "AA2858" -> return "Frekuensi penggera"
            "AA2869" -> return "Menukar"
            "AA2913" -> return "Hanya gunakan cahaya inframerah untuk menghasilkan imej hitam dan putih pada waktu malam."
            "AA2924" -> return "Menyalakan lampu limpah untuk melihat dengan jelas dalam warna yang terang sepanjang malam."
            "AA2935" -> return "Haiwan peliharaan"
            "AA2946" -> return "Plat kenderaan muncul"
            "AA2968" -> return "Kebenaran Sistem"
            "AA2979" -> return "Peringatan mesra: Jika tiada peranti ditambah, anda boleh membeli pelan data dengan memasukkan SIM ID."
            "AA3040" -> return "Sambungan 4G"
            "AA3051" -> return "Memasukkan kata laluan yang salah akan menyebabkan peranti menjadi offline sementara"
            "AA3062" -> return "Jika LED dimatikan, imej malam akan kelihatan lebih gelap jika tiada sumber cahaya lain."
            "AA3073" -> return "Pin & Zum"
            "AA3084" -> return "Sesetengah kamera tidak menyokong Wi-Fi 5G buat masa ini, sila rujuk manual dan pilih jalur Wi-Fi yang sesuai"
            "AA3095" -> return "Kod QR peranti"
            "AA3150" -> return "Rakaman Peristiwa"
            "AA3161" -> return "Sinkronkan"
            "AA3172" -> return "Sokongan Online"
            "AA3183" -> return "Taburan:"
            "AA3194" -> return "Penambah Baik Video"
            "AA3260" -> return "Selesaikan tetapan berikut untuk menambah kamera secara normal"
            "AA3271" -> return "Interkom dan fungsi kawalan peranti lain di bawah pemantauan langsung"
            "AA3282" -> return "12 Jam"
            "AA3293" -> return "Rakaman Gelung"
            "AA3309" -> return "Tiada kad memori dikesan"
            "AA3370" -> return "Produk tidak wujud atau belum tersedia."
            "AA3381" -> return "E-mel / ID"
            "AA3392" -> return "{count, plural, other {Selang # minit}}"
            else -> {}
        }
        // Reached for any key with no branch above, including an empty string or a key from
        // another bucket. Returning null rather than a fallback string lets read and containsKey
        // report the key as absent.
        return null
    }

    /**
     * A key counts as present only when read yields text, so containsKey and read always agree.
     * The price is a full lookup even when the text is then discarded. Every value in readBucket9
     * is a non-null literal, so for that bucket this is true exactly for the listed keys.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    // Each key belongs to one of 16 buckets; only that bucket's reader is searched.
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        // These branches must cover every index textSourceBucketIndex can return. Any other index
        // falls to else and reads as missing rather than throwing, so a bucket count that drifts
        // from this list fails silently.
        0 -> readBucket0(key)
        1 -> readBucket1(key)
        2 -> readBucket2(key)
        3 -> readBucket3(key)
        4 -> readBucket4(key)
        5 -> readBucket5(key)
        6 -> readBucket6(key)
        7 -> readBucket7(key)
        8 -> readBucket8(key)
        // If keys are added to or moved between readers, each must land in the reader whose number
        // matches its bucket index. Otherwise the lookup is routed away from the key's text.
        9 -> readBucket9(key)
        10 -> readBucket10(key)
        11 -> readBucket11(key)
        12 -> readBucket12(key)
        13 -> readBucket13(key)
        14 -> readBucket14(key)
        15 -> readBucket15(key)
        else -> null
    }
}
