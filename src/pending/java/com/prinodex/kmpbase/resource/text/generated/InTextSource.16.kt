package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Indonesian text lookup; keys are spread over sixteen bucket readers chosen by textSourceBucketIndex.

@StabilityInferred(parameters = 1)
class InTextSource : TextSource {

    /**
     * Holds the keys that textSourceBucketIndex sends to 9. A key listed here but hashed to
     * another index is never reached through read. Branches are tried in order, so if a key were
     * listed twice, only its first text would ever be returned. An unlisted key gives null, not a
     * fallback string. In the positional placeholders, ${'$'} stops Kotlin from reading $s as a
     * string template, so the text at runtime is "%1$s", "%2$s" and so on. Every argument slot
     * must stay in the translated text, even where the word order changes. AA3392 follows ICU
     * plural syntax: # is replaced by the count. Only the "other" case is given, so every count
     * uses the same wording. Entries with \n carry a real line break in the shown text.
     */
    private fun readBucket9(s: String): String? = when (s) {
        "AA70" -> "Edit"
        "AA81" -> "ID yang lain tidak diaktifkan."
        "AA92" -> "Eror internal"
        "AA108" -> "Kata sandi berhasil diubah, silakan log masuk lagi."
        "AA119" -> "Berikutnya"
        "AA180" -> "Pemberitahuan sistem"
        "AA207" -> "Akun tidak dapat dikosongkan"
        "AA218" -> "Pengaturan zona waktu berhasil"
        "AA229" -> "Kata sandi Admin"
        "AA290" -> "Pengaturan gagal"
        "AA306" -> "Pangkalan"
        "AA328" -> "anti-serangan"
        "AA339" -> "mengganti ke mode jaringan"
        "AA405" -> "Minimal pilih 1 barang"
        "AA416" -> "Mengatur…"
        "AA427" -> "Durasi cahaya"
        "AA438" -> "Masukkan nama pengguna"
        "AA449" -> "Matikan alarm"
        "AA504" -> "Apa persyaratan Wi-Fi?"
        "AA537" -> "Teruskan menunggu"
        "AA559" -> "Versi terbaru"
        "AA603" -> "Mencoba lagi"
        "AA614" -> "Anda belum menginstal %1${'$'}s, silakan instal klien %2${'$'}s"
        "AA625" -> "Pengaturan e-mail"
        "AA713" -> "Kebijakan Privasi"
        "AA735" -> "Penyerahan"
        "AA746" -> "2. Jika Anda tidak pernah mengubah kata sandi manajemen perlengkapan peralatan Anda, maka kata kunci manajemen bawaan biasanya terdapat di belakang atau di bagian bawah perlengkapan peralatan."
        "AA768" -> "Periksa lingkungan jaringan dan menyambung kembali"
        "AA779" -> "Berbagi dengan teman-teman"
        "AA801" -> "Menambah perangkat berbagi"
        "AA812" -> "Mari kunjungi kameraku"
        "AA823" -> "Upgrade isi"
        "AA856" -> "Dalam gambar tidak ada kode QR atau kode QR sulit dideteksi."
        "AA867" -> "Masalah koneksi"
        "AA878" -> "IP jaringan area lokal"
        "AA889" -> "Dengar petunjuk \"perangkat sudah on-line\""
        "AA900" -> "Kunci"
        "AA911" -> "Jumlah pengaturan waktu telah mencapai batas atasnya"
        "AA922" -> "Mengubah kata sandi"
        "AA933" -> "Bantuan dan umpan balik"
        "AA944" -> "Registrasi dengan E-mail"
        "AA977" -> "Misalnya: pengendai jarah jauh"
        "AA999" -> "Masuk dengan Nomor %1${'$'}s untukpertama kalinya, hubungkan akun %2${'$'}s yang ada"
        "AA1071" -> "Durasi pencahayaan induksi"
        "AA1082" -> "Mengendalikan perangkat yang bergetar"
        "AA1109" -> "Matikan lampu pada saat siang, dan lampu menyala dengan induksi pada saat malam."
        "AA1170" -> "Informasi perangkat tidak ditemukan"
        "AA1181" -> "Hari ini tenang, tidak ada yang terjadi ~"
        "AA1208" -> "Sensor eksternal"
        "AA1291" -> "1. Harap letakkan ponsel dan perangkat Anda sedekat mungkin dengan router"
        "AA1307" -> "4. Lingkungan bising akan mempengaruhi penerimaan gelombang suara, pastikan lingkungan di sekitarnya dengan tenang"
        "AA1318" -> "Untuk cara berbagi"
        "AA1390" -> "Matikan menerima prompt alarm"
        "AA1505" -> "Kamis"
        "AA1516" -> "Berhasil mengunduh"
        "AA1527" -> "Sambungan saat ini tidak mendukung layanan Cloud, harap tambahkan kembali setelah perangkat diatur ulang"
        "AA1538" -> "\nbeep-beep dipancarkan saat perangkat memasuki status koneksi yang tertunda"
        "AA1604" -> "Berlangganan"
        "AA1615" -> "Kualitas gambar"
        "AA1626" -> "Follow akun publik [%s], dapatkan:"
        "AA1637" -> "Menyeret ke pemutaran hari berikutnya"
        "AA1659" -> "Pilih interval push"
        "AA1703" -> "Tidak ada pemutaran tersedia untuk waktu being.Jump dengan waktu terdekat yang pemutaran tersedia."
        "AA1714" -> "Perangkat rusak/susah digunakan"
        "AA1725" -> "Setiap level, poin, hak, dan lainnya yang telah Anda kumpulkan sebelumnya akan hangus dan tidak dapat dipulihkan."
        "AA1736" -> "Perangkat yang terhubung akan dilepaskan. Jika ingin terus menggunakannya, silakan daftar dan tambahkan ulang"
        "AA1747" -> "Simpan pengaturan"
        "AA1769" -> "Album"
        "AA1802" -> "Perjanjian Privasi"
        "AA1824" -> "Ini adalah garis bawah saya"
        "AA1835" -> "Upgrade pemeliharaan sistem, coba lagi nanti"
        "AA1846" -> "S"
        "AA1857" -> "Menggunakan fungsi layar yang sama memerlukan setidaknya dua perangkat"
        "AA1868" -> "antarmuka panggilan IP Anda terlalu sering, telah membatasi akses"
        "AA1879" -> "perangkat telah dimatikan"
        "AA1901" -> "Saya mengundang Anda untuk melihat perangkat %s"
        "AA1923" -> "Tidak ada rekaman saat ini"
        "AA1934" -> "Tidak Ada Rekaman"
        "AA1945" -> "%s memerlukan informasi lokasi Anda untuk masuk ke mode koneksi langsung"
        "AA1956" -> "Dapatkan kembali kata sandi melalui email"
        "AA2050" -> "Unggahan terenkripsi"
        "AA2061" -> "Kamera sudah dibatalkan"
        "AA2083" -> "Tunggu hingga kamera sudah terhubung dan mengeluarkan suara Do-Do,"
        "AA2094" -> "Silakan pilih Wi-Fi yang akan dihubungkan"
        "AA2160" -> "Pengaturan fungsi"
        "AA2171" -> "Suara aneh"
        "AA2182" -> "Untuk sementara belum ada informasi alarm~"
        "AA2193" -> "Aktifkan rekaman saat mendeteksi tampilan berubah"
        "AA2270" -> "Pilih minimal satu hari sebagai periode pemantauan"
        "AA2281" -> "Buzzer kamera berbunyi saat keanehan terdeteksi"
        "AA2292" -> "Melebihi batas jumlah hari.\nTingkatkan layanan cloud supaya video dapat disimpan lebih lama"
        "AA2308" -> "Perangkat \"%s\" Anda perlu Perekaman Cloud diaktifkan terlebih dahulu untuk menggunakan Deteksi Cerdas~"
        "AA2319" -> "Deteksi Cerdas Cloud belum diaktifkan."
        "AA2380" -> "Waktu munculnya masalah"
        "AA2407" -> "Rekam suara"
        "AA2429" -> "Fri"
        "AA2490" -> "Ganti nama"
        "AA2506" -> "Setuju dan Lanjutkan"
        "AA2517" -> "[%s] Perubahan layar terdeteksi, klik untuk melihat>>"
        "AA2528" -> "Diperbesar secara maksimal"
        "AA2539" -> "Tidak ada konten yang memenuhi syarat"
        "AA2605" -> "Menyalakan"
        "AA2616" -> "Untuk melindungi privasi data Anda, silakan konfirmasi lokasi pendaftaran."
        "AA2627" -> "Mengklik tanda plus"
        "AA2649" -> "Resolusi vedio"
        "AA2704" -> "Aktifkan layanan Cloud untuk menonton video lengkap"
        "AA2715" -> "Menyambungkan  kable jaringan"
        "AA2726" -> "Kamera Wi-Fi"
        "AA2737" -> "Bagikan layar"
        "AA2748" -> "Jawab Audio"
        "AA2759" -> "Pahami Karakteristik"
        "AA2803" -> "Mode tampilan"
        "AA2814" -> "Berkedip cepat (0,5 detik/kali)"
        "AA2825" -> "Kuota tak terbatas"
        "AA2836" -> "Sinkronisasi zona waktu berhasil"
        "AA2847" -> "Jelek"
        "AA2858" -> "Jumlah alarm"
        "AA2869" -> "Gerakan Terdeteksi"
        "AA2913" -> "Hanya menggunakan sinar inframerah untuk menghasilkan gambar hitam-putih di malam hari."
        "AA2924" -> "Menyalakan lampu sorot untuk melihat dengan jelas dalam warna yang tajam sepanjang malam."
        "AA2935" -> "Hewan peliharaan"
        "AA2946" -> "Plat nomor muncul"
        "AA2968" -> "Izin Sistem"
        "AA2979" -> "Peringatan ramah: Jika tidak ada perangkat yang ditambahkan, Anda dapat membeli paket data dengan memasukkan SIM ID."
        "AA3040" -> "Koneksi 4G"
        "AA3051" -> "Memasukkan kata sandi yang salah akan menyebabkan perangkat offline sementara"
        "AA3062" -> "Jika LED mati, gambar malam hari akan tampak lebih gelap jika tidak ada sumber cahaya lain."
        "AA3073" -> "Semat & Perkecil"
        "AA3084" -> "Beberapa kamera saat ini tidak mendukung Wi-Fi 5G, harap merujuk ke manual dan pilih band Wi-Fi yang sesuai"
        "AA3095" -> "Kode QR perangkat"
        "AA3150" -> "Rekaman Acara"
        "AA3161" -> "Sinkronkan"
        "AA3172" -> "Dukungan Online"
        "AA3183" -> "Distribusi:"
        "AA3194" -> "Peningkat Video"
        "AA3260" -> "Selesaikan pengaturan berikut untuk menambahkan kamera secara normal"
        "AA3271" -> "Interkom dan fitur kontrol perangkat lainnya saat pemantauan langsung"
        "AA3282" -> "12 Jam"
        "AA3293" -> "Rekaman Berulang"
        "AA3309" -> "Kartu memori tidak terdeteksi"
        "AA3370" -> "Produk tidak ada atau belum tersedia."
        "AA3381" -> "Email / ID"
        "AA3392" -> "{count, plural, other {Interval # menit}}"
        else -> null
    }

    /**
     * This is defined through read, so the two can never disagree. It is true exactly when read
     * returns a string, and each call costs a full lookup. Every value in readBucket9 is non-null,
     * so for keys in that bucket a null means the key is absent.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * Each key is looked up in only one reader, chosen by textSourceBucketIndex(key). The bucket
     * number a key is listed under must equal that index, or the key reads as missing. An index
     * outside 0..15 also yields null instead of throwing, so callers see a misrouted key and an
     * unknown key the same way. Changing textSourceBucketIndex therefore requires moving keys
     * between the bucket readers to match.
     */
    override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
        0 -> readBucket0(key)
        1 -> readBucket1(key)
        2 -> readBucket2(key)
        3 -> readBucket3(key)
        4 -> readBucket4(key)
        5 -> readBucket5(key)
        6 -> readBucket6(key)
        7 -> readBucket7(key)
        8 -> readBucket8(key)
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
