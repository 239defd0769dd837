package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Supplies Indonesian text for TextSource keys. Lookups match the key string exactly and
 * case-sensitively, so "aa60" or " AA60" finds nothing. The returned text is the format pattern,
 * not the finished string. Any placeholders it contains are still unfilled and have to be replaced
 * by whoever displays it.
 */
@StabilityInferred(parameters = 1)
class InTextSource : TextSource {

    @Suppress("CyclomaticComplexMethod")
    private fun readBucket10(key: String): String? = when (key) {
        "AA60" -> "Menghapus alarm yang mendorong akun"

        "AA71" -> "Format kotak surat eror"

        "AA82" -> "ID yang lain kadaluarsa"

        "AA93" -> "Versi inti"

        "AA109" -> "Bulan"

        "AA170" -> "Masukkan waktu berhenti"

        "AA192" -> "Format video"

        "AA208" -> "Jumlah penonton sekarang"

        "AA219" -> "Silakan masukkan SSID Wi-Fi"

        "AA280" -> "Ya"

        "AA291" -> "Penerima"

        "AA307" -> "Silakan masukkan nomor pangkalan."

        "AA318" -> "kata sandi pengunjung salah"

        "AA329" -> "kartu penyimpanan"

        "AA390" -> "Silakan masukkan lubang Reset pada bagian bawah atau belakang perangkat dengan bidal, sampai perangkat mengirimkan catatan"

        "AA406" -> "Pengaturan Perlindungan"

        "AA417" -> "Menambahkan…"

        "AA428" -> "Saklar PIR"

        "AA439" -> "Tidak terenkripsi"

        "AA505" -> "Hubungkan ponsel anda ke Wi-Fi"

        "AA516" -> "Ubah kode sandi berhasil"

        "AA538" -> "Pastikan Wi-Fi ini tidak mengatur kata sandi?"

        "AA549" -> "Deteksi gerak"

        "AA604" -> "Usaha untuk terhubung secara manual"

        "AA615" -> "Hari ini"

        "AA703" -> "FHD"

        "AA714" -> "Mencari kurang daripada router Wi-Fi, alasan yang mungkin adalah:"

        "AA736" -> "Isikan Email\nomor ponsel atau informasi kontak lainnya"

        "AA747" -> "3. Jika Anda lupa kata kunci manajemen perlengkapan peralatan Anda, tekan lama tombol Setel ulang (Reset) agar menambahkan lagi perlengkapan peralatan sesuai dengan panduan dan cara membuat kata kunci manajemen yang baru."

        "AA758" -> "Masuk ke monitor akan mematikan suara secara default"

        "AA769" -> "Biasanya kata sandi perangkat berada di label yang berada di bagian bawah atau belakang perangkat"

        "AA802" -> "Tekan lama tex box, paste link berbagi yang diterima"

        "AA846" -> "Matikan RTSP"

        "AA857" -> "Kamera bermasalah"

        "AA868" -> "Masalah video"

        "AA879" -> "alamat MAC"

        "AA901" -> "Silakan masukkan sesuai dengan spesifikasi"

        "AA912" -> "Edit waktu perpindahan harian"

        "AA945" -> "Tidak bisa mendapatkan kode verifikasi?"

        "AA978" -> "Misalnya: pendeteksi asap/pendeteksi gas"

        "AA1050" -> "Nyalakan lampu Selama situasi abnormal terdeteksi."

        "AA1072" -> "Durasi pencahayaan induksi"

        "AA1171" -> "Jenis perangkat ini tidak didukung"

        "AA1182" -> "Satu tombol untuk mengatur mode peringatan"

        "AA1193" -> "Klik “"

        "AA1270" -> "Perangkat Anda telah dihapus oleh pemiliknya, bagikan lagi"

        "AA1281" -> "Pilih Wi-Fi dengan sinyal kuat (beberapa perangkat hanya mendukung Wi-Fi 2.4G), letakkan perangkat dan ponsel sedekat mungkin dengan router, dan isi kata sandi Wi-Fi dengan benar untuk menghubungkan perangkat dengan cepat ke Internet"

        "AA1292" -> "2. Pastikan kata sandi Wi-Fi yang dimasukkan sudah benar. Dan opsi seperti isolasi AP, anti Wi-Fi squatter, asisten WLAN dll. yang untuk membatasi akses Wi-Fi dalam router tidak diaktifkan."

        "AA1319" -> "Bagikan sekarang"

        "AA1391" -> "Perhatian! Saat dimatikan, Anda tidak akan menerima pesan peringatan apa pun dari perangkat ini, yang dapat menyebabkan Anda kehilangan peringatan penting. Harap berhati-hati!"

        "AA1490" -> "Instruksi pemutaran Cloud"

        "AA1506" -> "Jum'at"

        "AA1528" -> "Periksa solusi"

        "AA1616" -> "Sangat rendah"

        "AA1627" -> "Segera follow"

        "AA1638" -> "Menyeret ke pemutaran hari sebelumnya"

        "AA1704" -> "Pengguna tidak dapat menambahkan perangkat Anda saat menghapus, pastikan untuk melanjutkan?"

        "AA1715" -> "App susah digunakan"

        "AA1726" -> "Anda tidak dapat login lagi dengan menggunakan nomor telepon/e-mail dan akun pihak ketiga"

        "AA1748" -> "Pilih konten yang akan dihapus terlebih dahulu!"

        "AA1759" -> "Jika Anda ingin menambahkan, silahkan tekan tombol perangkat Atur ulang lubang atau mengatur ulang perangkat sampai Perangkat beep"

        "AA1803" -> "Selamat  Anda mendapatkan"

        "AA1825" -> "Terserah tanggal"

        "AA1847" -> "R"

        "AA1858" -> "Pilih perangkat dengan layar"

        "AA1869" -> "Masuk terlalu sering, coba lagi dalam 10 menit"

        "AA1902" -> "{count, plural, other {# orang menonton}}"

        "AA1924" -> "Hingga 10 menit dapat dicegat"

        "AA1935" -> "Layanan Cloud Anda telah kedaluwarsa"

        "AA1957" -> "Email pengaturan ulang kata sandi telah dikirim, silakan aktifkan dan atur ulang kata sandi"

        "AA2040" -> "Ada yang beraktivitas! Klik untuk melihat"

        "AA2051" -> "Penyimpanan nirkabel"

        "AA2062" -> "Posisikan kode QR sesuai kamera"

        "AA2073" -> "Tidak ada ID kamera yang ingin saya tambahkan?"

        "AA2084" -> "Operasi di atas telah selesai"

        "AA2095" -> "Apa syarat Wi-Fi untuk kamera?"

        "AA2150" -> "Kata sandi tidak ditemukan: Kata sandi umumnya tersedia di bagian bawah perangkat atau di buku petunjuk. Jika kata sandi tersebut masih tidak ditemukan, Anda dapat menghubungi produsen untuk konsultasi; \n \n beberapa kali kegagalan verifikasi:"

        "AA2161" -> "Pengaturan lain"

        "AA2172" -> "Sudah kedaluwarsa"

        "AA2260" -> "Peningkatkan membutuhkan waktu sekitar 5-10 menit, %s jika tidak, kamera video mungkin tidak dapat digunakan. (Kamera akan offline selama proses peningkatan)"

        "AA2271" -> "Durasi menonton terlalu lama, istirahatkan matamu sejenak"

        "AA2293" -> "Sangat aman"

        "AA2309" -> "Perangkat \"%s\" Anda harus menyetujui perjanjian sebelum menggunakan Pengawasan Cerdas Cloud~"

        "AA2370" -> "Masalah lainnya"

        "AA2381" -> "Alarm ketika baterai lemah"

        "AA2392" -> "Gagal menyimpan foto"

        "AA2408" -> "Setelah ditutup, video Layanan cloud dan video kartu TF tidak akan lagi merekam suara"

        "AA2419" -> "Lihat Cloud Playback"

        "AA2480" -> "Suara kustom"

        "AA2491" -> "Hapus"

        "AA2507" -> "Silakan atur kata sandi"

        "AA2518" -> "[%s] Aktivitas seseorang terdeteksi, klik untuk melihat>>"

        "AA2529" -> "Tidak bisa mengecil lagi"

        "AA2590" -> "Beralih ke Mode Kinerja Tinggi"

        "AA2606" -> "Menghubungkan"

        "AA2617" -> "Kode verifikasi telah dikirim ke"

        "AA2628" -> "Tambahkan area yang dijaga"

        "AA2705" -> "LIVE"

        "AA2716" -> "Tidak ada kable jaringan?"

        "AA2738" -> "Video simultan tidak didukung"

        "AA2815" -> "Distribusi jaringan sedang berlangsung"

        "AA2826" -> "Menyediakan paket kuota tak terbatas, tidak perlu cemas kehabisan kuota"

        "AA2837" -> "Zona waktu ponsel sama dengan perangkat saat ini"

        "AA2848" -> "Pemeriksaan kualitas jaringan"

        "AA2859" -> "Baterai <20%, deteksi gerakan default: sensitivitas rendah."

        "AA2903" -> "Tingkat daya"

        "AA2914" -> "Mode Cerdas"

        "AA2925" -> "Setelah mengaktifkan acara alarm, Anda dapat membingkai api di layar pemantauan."

        "AA2936" -> "Kendaraan"

        "AA2947" -> "Suara Meong"

        "AA2969" -> "Daftar Pengumpulan Informasi Pribadi"

        "AA3030" -> "Izinkan akses foto untuk melihat album Anda."

        "AA3041" -> "Tidak perlu lingkungan Wi-Fi, biaya data berlaku"

        "AA3052" -> "Mengorelasikan peristiwa secara mendalam, hasil yang diharapkan dalam %s detik"

        "AA3063" -> "Kondisi penglihatan malam"

        "AA3074" -> "Pengaturan Layar"

        "AA3085" -> "Router tidak dapat mengaktifkan opsi yang membatasi akses Wi-Fi seperti isolasi AP, anti-leeching, asisten WLAN, dll."

        "AA3096" -> "Simpan ke album"

        "AA3140" -> "Tidak Ada"

        "AA3151" -> "Interval peristiwa min"

        "AA3162" -> "Kata sandi Wi-Fi harus minimal 8 karakter"

        "AA3173" -> "Pengaturan interval/durasi acara hanya berlaku untuk penyimpanan awan dinamis; tidak berlaku untuk penyimpanan awan perekaman berkelanjutan 24/7 (perekaman berkelanjutan 24 jam tidak terpengaruh)."

        "AA3184" -> "Migrasi:"

        "AA3195" -> "Uji Coba Gratis (%1\$s/%2\$s)"

        "AA3250" -> "File terlalu besar. Kompres dan coba lagi."

        "AA3261" -> "Berhasil"

        "AA3272" -> "Deskripsi fungsi: \n1. Bisa menghubungkan kamera ke perangkat penyimpanan seperti perekam video digital dan NAS dengan mengaktifkan perekam. \n2.Saat menggunakannya, harap memastikan kamera dan perangkat penyimpanan seperti perekam video digital dan NAS berada di jaringan area lokal yang sama. \n3. Setelah perekam menemukan perangkat, gunakan \"akun\" dan \"kata sandi\" untuk menghubungkan perangkat. \n4. Setelah mengubah kata sandi, gunakan kata sandi baru untuk menghubungkan perangkat kembali. \n5. Untuk menjamin keamanan perangkat, harap tidak membocorkan \"akun\" dan \"kata sandi\" kepada pihak ketiga, disarankan untuk mengubah kata sandi secara berkala."

        "AA3283" -> "Cth.: %s"

        "AA3294" -> "Waktu Rekaman"

        "AA3360" -> "Pastikan kamera dan ponsel terhubung ke jaringan router yang sama"

        "AA3371" -> "Kecerahan terlalu rendah, gambar mungkin tidak jelas"

        "AA3382" -> "Masuk dengan akun lain"

        "AA3393" -> "Agar daya tahan perangkat lebih baik, sistem menetapkan interval perekaman. Semakin lama interval, semakin lama baterai bertahan."

        else -> null
    }
}
