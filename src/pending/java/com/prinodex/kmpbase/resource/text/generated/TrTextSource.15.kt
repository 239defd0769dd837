package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

/**
 * Looks up localized strings by key. Keys are spread over sixteen buckets chosen by
 * textSourceBucketIndex, so each lookup only searches one bucket's `when` instead of every key.
 */
internal class TrTextSource : TextSource {
    /**
     * Presence is defined as a successful read, so this runs the same bucket lookup as read. A key
     * counts as present only if the bucket chosen for it actually lists it.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * Only the bucket that textSourceBucketIndex picks is searched. A key placed in any other
     * bucket is never found and reads as null, with no error. Indexes outside 0..15 also fall
     * through to null rather than throwing.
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

    /**
     * Keys are matched exactly; any key not listed here returns null. If a key were listed twice,
     * the first branch would win. Values follow a few rules. Placeholders such as "%1\$s" are
     * positional format arguments, and the backslash stops Kotlin from reading "$s" as a string
     * template, so the stored text keeps a literal "$". For example, "AA614" holds "%1$s'ı
     * kurmadınız, lütfen %2$s yükleyin", which takes two arguments in that order. "\n" inside a
     * value is a real line break in the returned text. "\"" embeds a quote character. "AA3392"
     * differs from the rest: it uses a brace-delimited plural pattern with "#" in place of
     * %-placeholders.
     */
    private fun readBucket9(key: String): String? = when (key) {
        "AA70" -> "Düzenle"
        "AA81" -> "Diğerinin kimliği aktif değil"
        "AA92" -> "Iç hata"
        "AA108" -> "Parola başarıyla değiştirildi, lütfen tekrar giriş yapın."
        "AA119" -> "Sonraki adım"
        "AA180" -> "Sistem bildirimi"
        "AA207" -> "Hesap boş olamaz"
        "AA218" -> "Saat dilimi ayarlama başarılı"
        "AA229" -> "Yönetici şifresi"
        "AA290" -> "Ayar başarısız oldu"
        "AA306" -> "Bağlantı noktası"
        "AA328" -> "Anti-saldırı"
        "AA339" -> "Ağ moduna geç"
        "AA405" -> "En az bir tane seç"
        "AA416" -> "Ayarlanıyor ..."
        "AA427" -> "Işık süresi"
        "AA438" -> "Lütfen bir kullanıcı adı giriniz"
        "AA449" -> "Alarm sesini kapat"
        "AA504" -> "Wi-Fi için gereksinimler nelerdir?"
        "AA537" -> "Beklemeye devam et"
        "AA559" -> "Son sürüm"
        "AA603" -> "Yeniden dene"
        "AA614" -> "%1\$s'ı kurmadınız, lütfen %2\$s yükleyin"
        "AA625" -> "E-posta ayarları"
        "AA713" -> "Gizlilik Politikası"
        "AA735" -> "Gönderme"
        "AA746" -> "2. Donanımınızın  yönetim şifresini asla değiştirmediyseniz, varsayılan yönetim şifresi genellikle donanımın arkasındaki veya altındaki etikette bulunur."
        "AA768" -> "Bağlantı başarısız oldu! Lütfen öncelikle ağı kontrol edin ve yeniden bağlanın"
        "AA779" -> "Arkadaşlarınıza paylaşın"
        "AA801" -> "Paylaştırılmış aygıtı ekleyin"
        "AA812" -> "Gelin kameramı izleyin!"
        "AA823" -> "İçeriği güncelle"
        "AA856" -> "Şekilde kare kod bulunmamakta veya okunmamakta"
        "AA867" -> "Bağlantı problemi"
        "AA878" -> "Yerel alan ağı IP'si"
        "AA889" -> "İpucunu öğren \"cihaz çevrimiçi\""
        "AA900" -> "Kilit"
        "AA911" -> "Zaman ayarı sayısı üst sınıra ulaştı"
        "AA922" -> "Şifreyi değiştir"
        "AA933" -> "Yardım ve Geri bildirim"
        "AA944" -> "E-posta ile kayıt olun"
        "AA977" -> "Örneğin: uzaktan kumanda"
        "AA999" -> "Bu %1\$s Numarasıyla ilk kez giriş yapın,\nzaten var olan %2\$s hesabıyla bağlanın"
        "AA1071" -> "Tetikleme aydınlatma süresi"
        "AA1082" -> "Sallama cihazını kontrol et"
        "AA1109" -> "Işığı gündüz kapat ve gece olunca tetikleme ile ışık yansın."
        "AA1170" -> "Aygıt bilgisi sorgulanmamıştır"
        "AA1181" -> "Bugün sessiz, hiçbir şey olmadı ~"
        "AA1208" -> "Harici sensör"
        "AA1291" -> "1.Lütfen telefonunuzu ve aygıtı ağ yönlendiricisine en yakın mesafeye\n koyunuz."
        "AA1307" -> "4.Çevredeki yüksek ses ses dalgasının alışını etkileyeceğinden dolayı\n çevredeki sesin yeteri kadar az seviyede olmasını sağlayın."
        "AA1318" -> "Nasıl paylaşılacağını öğrenin"
        "AA1390" -> "Alarm istemi alımını kapat"
        "AA1505" -> "Perşembe"
        "AA1516" -> "İndirme başarılı"
        "AA1527" -> "Geçerli bağlantı hizmeti bulut hizmeti değil, lütfen cihaz sıfırlandıktan sonra tekrar ekleyin"
        "AA1538" -> "Cihaz bağlantısı bekleme durumuna girdiğinde \nbeep-beep gönderilir"
        "AA1604" -> "Aç gitmek"
        "AA1615" -> "Resim kalitesi"
        "AA1626" -> "%s  resmi hesabını takip edin ve şunlara erişin:"
        "AA1637" -> "Ertesi gün oynatmaya sürükleme"
        "AA1659" -> "İtme aralığı seç"
        "AA1703" -> "oynatma kullanılabilir olduğu en yakın zaman zaman being.Jump için herhangi oynatma."
        "AA1714" -> "Aygıt bozuldu/kullaılması zor"
        "AA1725" -> "Daha önce biriktirdiğiniz tüm dereceler, puanlar, avantajlar vb. geçersiz olur ve geri alınamaz."
        "AA1736" -> "Eski hesaba bağlı aygıtların tümünün bağlantısı çözülmüştür. Eğer kullanmaya devam etmek istiyorsanız, lütfen kayıt olun ve tekrar ekleyin."
        "AA1747" -> "Ayarları kaydet"
        "AA1769" -> "Fotoğraf albümü"
        "AA1802" -> "Gizlilik Sözleşmesi"
        "AA1824" -> "Bu benim alt çizgidir"
        "AA1835" -> "Sistem bakım yükseltme, lütfen tekrar deneyiniz"
        "AA1846" -> "S"
        "AA1857" -> "Aynı ekran işlevinin kullanılması en az iki cihaz gerektirir"
        "AA1868" -> "IP çağrı arayüzü çok sık erişimi kısıtlamak için olmuştur"
        "AA1879" -> "Cihaz kapatıldı"
        "AA1901" -> "Ben %s cihaza bakmak davet"
        "AA1923" -> "Şu anda kayıt yok"
        "AA1934" -> "Kayıt yok"
        "AA1945" -> "%s'nin doğrudan bağlantı moduna girmek için konum bilgilerinize ihtiyacı var"
        "AA1956" -> "Şifreyi E-posta ile geri alın"
        "AA2050" -> "Şifreli yükleme"
        "AA2061" -> "Kamera, sahibi tarafından paylaşımdan kaldırıldı"
        "AA2083" -> "Kameranın bağlı duruma girmesini ve Do-Do sesi çıkarmasını bekleyin,"
        "AA2094" -> "Lütfen bağlı Wi-Fi'yi seçin"
        "AA2160" -> "İşlev ayarları"
        "AA2171" -> "anormal ses"
        "AA2182" -> "Henüz alarm bildirimi yok"
        "AA2193" -> "Ekran değişikliği algılandığında video kaydet"
        "AA2270" -> "En az bir gün koruma süresi olarak seçilmelidir"
        "AA2281" -> "Bir anormallik algılandığında kameranın bip sesli uyarısı duyulur"
        "AA2292" -> "Gün sayısı aşıldı,\nBulut hizmetini yükselterek video daha uzun süre depolanabilir"
        "AA2308" -> "\"%s\" cihazınızın Akıllı Algılamayı kullanması için önce Bulut Kaydının etkinleştirilmesi gerekir~"
        "AA2319" -> "Bulut Akıllı Algılama etkin değil."
        "AA2380" -> "sorunun zamanı"
        "AA2407" -> "Kayıt sesi"
        "AA2429" -> "Fri"
        "AA2490" -> "İsmini değiştir"
        "AA2506" -> "kabul edip ve Devam ediyorum"
        "AA2517" -> "[%s] Ekran değişikliği algılandı, görüntülemek için tıklayın>>"
        "AA2528" -> "Maksimuma yakınlaştırıldı"
        "AA2539" -> "Uygun içerik yok"
        "AA2605" -> "Açık"
        "AA2616" -> "Veri gizliliğinizi korumak için lütfen kayıt konumunuzu onaylayın."
        "AA2627" -> "Artı işaretini tıklayın"
        "AA2649" -> "Video Çözünürlüğü"
        "AA2704" -> "Tam videonu izlemek için bulut hizmetini açın"
        "AA2715" -> "Ağ kablosunu bağlayın"
        "AA2726" -> "Wi-Fi kamera"
        "AA2737" -> "Mobil video"
        "AA2748" -> "Sesli yanıtlama"
        "AA2759" -> "Özellikler hakkında bilgi edinin"
        "AA2803" -> "Ekran modu"
        "AA2814" -> "Hızlıca yanıp söner (0,5 saniye/sefer)"
        "AA2825" -> "Sınırsız Veri"
        "AA2836" -> "Saat dilimi senkronizasyonu başarılı oldu"
        "AA2847" -> "Zayıf (kötü)"
        "AA2858" -> "Alarm sayısı"
        "AA2869" -> "Hareket Algılandı"
        "AA2913" -> "Geceleri siyah beyaz görüntüler oluşturmak için yalnızca kızılötesi ışığı kullanır."
        "AA2924" -> "Bütün gece canlı renklerle net bir şekilde görmek için spot ışığını açar."
        "AA2935" -> "Evcil hayvan"
        "AA2946" -> "Plaka görünüyor"
        "AA2968" -> "Sistem İzinleri"
        "AA2979" -> "Dostça bir hatırlatma: Eğer cihaz eklenmediyse, SIM ID girerek veri planı satın alabilirsiniz."
        "AA3040" -> "4G Bağlantısı"
        "AA3051" -> "Yanlış şifre girmek, cihazın geçici olarak çevrimdışı olmasına neden olacaktır"
        "AA3062" -> "LED kapalıysa, başka bir ışık kaynağı yoksa gece görüntüleri daha karanlık görünür."
        "AA3073" -> "Sabitle & Yakınlaştır"
        "AA3084" -> "Bazı kameralar şu anda 5G Wi-Fi'yi desteklemiyor, lütfen kılavuza bakın ve uygun Wi-Fi bandını seçin"
        "AA3095" -> "Cihaz QR Kodu"
        "AA3150" -> "Olay Kaydı"
        "AA3161" -> "Senkronize"
        "AA3172" -> "Çevrimiçi Destek"
        "AA3183" -> "Dağılım:"
        "AA3194" -> "Video Geliştirici"
        "AA3260" -> "Kamerayı normal olarak eklemek için aşağıdaki ayarları tamamlayın"
        "AA3271" -> "Canlı izleme altında interkom ve diğer cihaz kontrol özellikleri"
        "AA3282" -> "12 Saat"
        "AA3293" -> "Döngüsel Kayıt"
        "AA3309" -> "Hafıza kartı algılanmadı"
        "AA3370" -> "Ürün mevcut değil veya henüz yayında değil."
        "AA3381" -> "E-posta / ID"
        "AA3392" -> "{count, plural, other {# dakikalık aralık}}"
        else -> null
    }

}
