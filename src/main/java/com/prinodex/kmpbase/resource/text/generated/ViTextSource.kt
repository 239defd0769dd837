/*
 * Serves Vietnamese texts for a TextSource by key. read asks textSourceBucketIndex for a bucket
 * number and passes the key to the matching readBucketN function, and containsKey only checks
 * whether read returned non-null text. Each bucket reader is a `when` over exact string literals
 * that returns the stored text or null, so a key is found only if it is listed in the bucket its
 * index names. The class holds no fields, so there is no state to set up and no required call
 * order. Returned texts are raw patterns, and some carry printf-style or ICU plural placeholders
 * that callers fill in before display.
 */
package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// This file is an excerpt of the class ViTextSource. It holds the key lookup
// that routes each key to its bucket reader, and one bucket of translated texts.
// Members used here but declared elsewhere in the class:
//   private fun readBucket0(s: String): String?
//   private fun readBucket1(s: String): String?
//   private fun readBucket2(s: String): String?
//   private fun readBucket3(s: String): String?
//   private fun readBucket4(s: String): String?
//   private fun readBucket5(s: String): String?
//   private fun readBucket6(s: String): String?
//   private fun readBucket7(s: String): String?
//   private fun readBucket8(s: String): String?
//   private fun readBucket10(s: String): String?
//   private fun readBucket11(s: String): String?
//   private fun readBucket12(s: String): String?
//   private fun readBucket13(s: String): String?
//   private fun readBucket14(s: String): String?
//   private fun readBucket15(s: String): String?
public class ViTextSource : TextSource {
  /**
   * Defined through read, so a key counts as present only when its bucket returns non-null text.
   * No entry maps to null, so this matches read for every listed key.
   */
  override fun containsKey(key: String): Boolean = read(key) != null

  /**
   * Routes each key to exactly one bucket reader chosen by textSourceBucketIndex, so a key is
   * looked up only in that bucket. Any index outside 0..15 falls to the else branch and yields
   * null, the same result as an unknown key.
   */
  override fun read(key: String): String? = when (textSourceBucketIndex(key)) {
    0 -> readBucket0(key)
    // readBucket1 has AA1310, which holds "\n\n" and so renders as an empty line between two
    // paragraphs. AA2487 embeds a plural block in fixed text, so a count of 12 gives "Còn lại 12
    // giây". AA1002 carries the same two-argument text as AA614 in readBucket9, so rewording one
    // of them leaves the other unchanged.
    1 -> readBucket1(key)
    // In readBucket2, AA1982 takes three positional arguments, %1$s to %3$s, and they must be
    // supplied in that order for the sentence to read correctly. AA3269 formats a count of 2 as "2
    // giờ". AA1388 ends in a full-width question mark, stored as that exact character. AA3038
    // returns the same text as AA3045 in readBucket14, so each copy is edited on its own.
    2 -> readBucket2(key)
    // In readBucket3, AA1686 takes two positional arguments. AA2555 lists one and other plural
    // forms that read alike, so a count of 1 gives "Bạn có 1 ngày dịch vụ đám mây để nhận." AA1312
    // puts spaces around each "\n", so its rendered lines start or end with a space. AA1774 holds
    // the same text as AA2506 in readBucket9.
    3 -> readBucket3(key)
    // In readBucket4, AA2402 wraps a plural inside a sentence, so a count of 9 gives "Bạn chỉ có
    // thể chọn tối đa 9 ảnh". AA2424 contains a full-width comma "，" right after "đám mây", kept
    // exactly as stored. AA1313 returns the same text as AA1356 in readBucket3, and AA1720 the
    // same as AA119 in readBucket9, so a wording change made under one key does not reach the
    // others.
    4 -> readBucket4(key)
    // In readBucket5, AA2502 takes two positional arguments, so "2" and "5" give "Hoàn
    // thành(2/5)". AA2579 with a count of 7 gives "7 ngày ghi hình sự kiện". AA2711 uses
    // typographic quotes “ and ”, which are ordinary characters in the string, unlike the escaped
    // \" in other entries. AA2854 ends in a full-width colon. AA2469 holds the same text as AA779
    // in readBucket9.
    5 -> readBucket5(key)
    // In readBucket6, AA952 takes four positional arguments and has a line break between the
    // second and third. AA3290 is "%sK", so formatting it with "4" yields "4K". AA2558 with a
    // count of 30 gives "Ghi hình liên tục 24/7 trong 30 ngày". AA1777 is a multi-paragraph text
    // whose "\n" breaks and "·" characters lay out bullet lines, so any edit must keep those
    // breaks. AA622 uses the same plural pattern as AA1640 in readBucket1 and AA3270 in
    // readBucket8.
    6 -> readBucket6(key)
    // In readBucket7, AA2207 returns "Kết nối cao cấp", the same text as AA2206 in readBucket6,
    // AA2280 in readBucket8, AA2825 in readBucket9 and AA3042 in readBucket11. Changing that
    // wording therefore means editing each of those buckets. AA2515 takes one %s at the start, so
    // "Camera 1" gives "Camera 1 đã trực tuyến. Xem thông tin cập nhật >>".
    7 -> readBucket7(key)
    // In readBucket8, AA3193 ends in "(%s%%)", so passing "40" through a printf-style formatter
    // gives "Đang tải (40%)". Shown without formatting, the text keeps both percent signs. AA305
    // states the port range 0~65535 as plain text only, and no range check happens in this lookup.
    8 -> readBucket8(key)
    // Bucket 9 is the one reader defined in this file. The other readers are declared elsewhere in
    // the class.
    9 -> readBucket9(key)
    // The blank lines inside readBucket10's when are ignored by the compiler and do not stand for
    // keys, so a key such as AA61 still reaches else. AA3052 takes one %s, so "5" gives "…hiển thị
    // kết quả sau 5 giây". AA3272 is a five-step list that starts with "\n" after its heading.
    // AA2150 holds the same text as AA1310 in readBucket1.
    10 -> readBucket10(key)
    // In readBucket11, AA1738 takes one %s for a number of seconds, so "60" gives "…Tạm dừng theo
    // dõi cho bạn sau 60 giây". AA1925 wraps its argument in parentheses, so "3" gives "Xóa(3)".
    11 -> readBucket11(key)
    // In readBucket12, AA3054 embeds a plural in a sentence, so a count of 4 gives "Đã tìm thấy 4
    // sự kiện phù hợp trong ngày:".
    12 -> readBucket12(key)
    // In readBucket13, AA2807 with a count of 3 gives "3 lần". AA1251 opens with an escaped quote,
    // so its text begins with a " character. AA2241 holds the same text as AA2245 in readBucket1,
    // and AA2263 the same as AA2262 in readBucket12. AA2153 is a five-step list in which each
    // break follows a space.
    13 -> readBucket13(key)
    // readBucket14 returns from inside each branch instead of using when as an expression, and the
    // result is the same as in the other readers. AA3133 differs from AA3135 in readBucket0 only
    // by "không mở" versus "đang mở", so the two should not be swapped when editing. AA1252 puts
    // its level name inside escaped quotes. AA3045 carries the same text as AA3038 in readBucket2.
    14 -> readBucket14(key)
    // A new bucket index needs both a branch here and a reader function. Without a branch, its
    // keys drop to the else branch and read as missing.
    15 -> readBucket15(key)
    else -> null
  }

  /**
   * Holds only the keys whose textSourceBucketIndex is 9. An entry placed in the wrong bucket is
   * never found, because read consults just one bucket per key. Matching is exact and
   * case-sensitive, and any key not listed here returns null.
   */
  private fun readBucket9(s: String): String? = when (s) {
      "AA70" -> "Biên tập"
      "AA81" -> "ID chưa được kích hoạt"
      "AA92" -> "Lỗi nội bộ"
      "AA108" -> "Thay đổi mật khẩu thành công, hãy đăng nhập lại"
      "AA119" -> "Tiếp tục"
      "AA180" -> "Thông báo"
      "AA207" -> "Tài khoản không được để trống!"
      "AA218" -> "Thiết lập múi giờ thành công"
      "AA229" -> "Mật khẩu quản lý"
      "AA290" -> "Cài đặt thất bại"
      "AA306" -> "Cổng"
      "AA328" -> "Phòng chống tấn công"
      "AA339" -> "Chuyển đổi sang chế độ mạng"
      "AA405" -> "Hãy chọn ít nhất một mục"
      "AA416" -> "Đang thiết lập…"
      "AA427" -> "Thời gian đèn sáng"
      "AA438" -> "Nhập tên người dùng"
      "AA449" -> "Tắt âm thanh cảnh báo lần này"
      "AA504" -> "Thiết bị có yêu cầu gì với Wi-Fi?"
      "AA537" -> "Tiếp tục chờ"
      "AA559" -> "Đã là phiên bản mới nhất"
      "AA603" -> "Thử lại"
      "AA614" -> "Bạn chưa cài đặt %1\$s, vui lòng cài đặt %2\$s trước"
      "AA625" -> "Cài đặt hòm thư"
      "AA713" -> "Chính sách riêng tư"
      "AA735" -> "Gửi"
      "AA746" -> "2. Nếu quý vị chưa bao giờ thay đổi mật khẩu quản lý thiết bị của mình, mật khẩu quản lý mặc định thường sẽ ở trên thẻ ở mặt sau hoặc dưới cùng của thiết bị."
      "AA768" -> "Kết nối thất bại! Xin hãy kiểm tra lại kết nối mạng rồi kết nối lại"
      "AA779" -> "Chia sẻ cho bạn bè"
      "AA801" -> "Điền thêm thiết bị chia sẻ"
      "AA812" -> "Hãy đến và xem máy ảnh của tôi."
      "AA823" -> "Nội dung mới"
      "AA856" -> "không có mã QR hoặc mã QR rất khó phân biệt trong hình."
      "AA867" -> "Sự cố kết nối"
      "AA878" -> "IP mạng cục bộ"
      "AA889" -> "Nghe gợi ý \"thiết bị đã trực tuyến\""
      "AA900" -> "Khóa"
      "AA911" -> "Cài đặt số lần đã đạt mức giới hạn trên"
      "AA922" -> "Chỉnh sửa mật khẩu"
      "AA933" -> "Trợ giúp&phản hồi"
      "AA944" -> "Đăng ký bằng E-mail"
      "AA977" -> "Vd: Điều khiển từ xa"
      "AA999" -> "Lần đầu tiên đăng nhập với Số điện thoại %1\$s này, có liên hệ đến\ntài khoản đã có sẵn %2\$s?"
      "AA1071" -> "Thời gian chiếu sáng cảm ứng"
      "AA1082" -> "Điều khiển thiết bị rung"
      "AA1109" -> "Tắt đèn vào ban ngày, và để đèn bật bằng chế độ cảm ứng vào ban đêm"
      "AA1170" -> "Chưa kiểm tra được thông tin thiết bị"
      "AA1181" -> "Hôm nay yên lặng, không có gì xảy ra ~"
      "AA1208" -> "Cảm biến bên ngoài"
      "AA1291" -> "1. Hãy cố gắng đưa di động và thiết bị lại gần modem"
      "AA1307" -> "4. Môi trường ồn ào sẽ ảnh hưởng đến hiệu quả nhận sóng âm, hãy đảm bảo môi trường xung quanh đủ yên tĩnh"
      "AA1318" -> "Tìm hiểu chia sẻ"
      "AA1390" -> "Tắt lời nhắc báo thức"
      "AA1505" -> "Thứ 5"
      "AA1516" -> "Tải về thành công"
      "AA1527" -> "Kết nối hiện tại không đủ để sử dụng dịch\nvụ đám mây, hãy thêm lại sau khi thiết bị được đặt lại"
      "AA1538" -> "Khi thiết bị chuyển sang trạng thái chờ kết nối phát ra tiếng \nbeep-beep"
      "AA1604" -> "Đi để mở"
      "AA1615" -> "Chất lượng hình ảnh"
      "AA1626" -> "hãy chú ý đến số công khai của %s và giành được:"
      "AA1637" -> "Kéo sang phát lại vào ngày hôm sau"
      "AA1659" -> "Chọn khoảng cách đẩy"
      "AA1703" -> "Không phát lại sẵn sàng cho lần being.Jump đến thời điểm gần nhất mà phát hiện có sẵn."
      "AA1714" -> "Thiết bị bị hỏng / Sử dụng không tốt"
      "AA1725" -> "Bất kỳ cấp, điểm, lợi ích vv mà bạn đã tích lũy trước đó sẽ bị xỏa bỏ và không thể được phục hồi."
      "AA1736" -> "Các thiết bị liên kết sẽ được loại bỏ ràng buộc. Nếu bạn muốn tiếp tục sử dụng nó, xin đăng ký và thêm lại."
      "AA1747" -> "bảo tồn cài đặt"
      "AA1769" -> "Ảnh"
      "AA1802" -> "hiệp thương riêng tư"
      "AA1824" -> "Đây là điểm mấu chốt của tôi"
      "AA1835" -> "Hệ thống nâng cấp bảo trì, hãy thử lại sau"
      "AA1846" -> "T3"
      "AA1857" -> "Sử dụng chức năng cùng một màn hình đòi hỏi ít nhất hai thiết bị"
      "AA1868" -> "IP giao diện cuộc gọi của bạn quá thường xuyên, đã được để hạn chế truy cập"
      "AA1879" -> "Thiết bị này đã được tắt"
      "AA1901" -> "Tôi mời các bạn nhìn vào các thiết bị%s"
      "AA1923" -> "Hiện không có ghi"
      "AA1934" -> "Không có video"
      "AA1945" -> "%s cần thông tin vị trí của bạn để vào chế độ kết nối trực tiếp"
      "AA1956" -> "Lấy lại mật khẩu bằng email"
      "AA2050" -> "Tải lên được mã hóa"
      "AA2061" -> "Chủ sở hữu đã hủy chia sẻ máy ảnh"
      "AA2083" -> "Chờ camera chuyển sang trạng thái kết nối và phát ra âm thanh Do-Do,"
      "AA2094" -> "Vui lòng chọn Wi-Fi đã kết nối"
      "AA2160" -> "Cài đặt chức năng"
      "AA2171" -> "Âm thanh bất thường"
      "AA2182" -> "Không có tin nhắn báo động~"
      "AA2193" -> "Quay video khi phát hiện màn hình thay đổi"
      "AA2270" -> "Chọn ít nhất một ngày làm khoảng thời gian bảo vệ"
      "AA2281" -> "Khi phát hiện bất thường, còi của máy quay sẽ phát ra âm thanh"
      "AA2292" -> "Vượt quá giới hạn số ngày, \nnâng cấp dịch vụ đám mây, video sẽ được lưu trữ lâu hơn"
      "AA2308" -> "Thiết bị \"%s\" của bạn cần bật Ghi trên đám mây trước khi sử dụng Phát hiện thông minh nhé~"
      "AA2319" -> "Phát hiện thông minh trên đám mây chưa được bật."
      "AA2380" -> "Thời gian xuất hiện vấn đề"
      "AA2407" -> "Ghi âm"
      "AA2429" -> "Fri"
      "AA2490" -> "Đổi tên"
      "AA2506" -> "Đồng ý và tiếp tục"
      "AA2517" -> "[%s] Đã phát hiện thấy thay đổi màn hình, nhấp để xem >>"
      "AA2528" -> "Đã phóng to đến mức tối đa"
      "AA2539" -> "Không có nội dung phù hợp điều kiện"
      "AA2605" -> "Mở máy"
      "AA2616" -> "Để bảo vệ quyền riêng tư dữ liệu của bạn, vui lòng xác nhận địa điểm đăng ký."
      "AA2627" -> "Nhấn vào dấu cộng"
      "AA2638" -> "Đã nạp tiền"
      "AA2649" -> "Độ nét video"
      "AA2704" -> "Kích hoạt dịch vụ đám mây để xem video hoàn chỉnh"
      "AA2715" -> "Kết nối dây mạng"
      "AA2726" -> "Camera Wi-Fi"
      "AA2737" -> "Video điện thoại"
      "AA2748" -> "Trả lời thoại"
      "AA2759" -> "Tìm hiểu về tính năng"
      "AA2803" -> "Chế độ hiển thị"
      "AA2814" -> "Nhấp nháy nhanh (0,5s/lần)"
      "AA2825" -> "Kết nối cao cấp"
      "AA2836" -> "Đồng bộ múi giờ thành công"
      "AA2847" -> "Kém"
      "AA2858" -> "Số lần cảnh báo"
      "AA2869" -> "Thay đổi màn hình"
      "AA2913" -> "Chỉ sử dụng đèn hồng ngoại để tạo ra hình ảnh đen trắng vào ban đêm."
      "AA2924" -> "Bật đèn chiếu để nhìn rõ với màu sắc sống động suốt đêm."
      "AA2935" -> "Thú cưng"
      "AA2946" -> "Biển số xuất hiện"
      "AA2968" -> "Quyền Hệ Thống"
      "AA2979" -> "Mẹo: nếu chưa thêm thiết bị, bạn có thể mua Kết nối cao cấp bằng SIM ID"
      "AA3040" -> "Kết nối 4G"
      "AA3051" -> "Sai mật khẩu, thiết bị tạm thời ngắt kết nối"
      "AA3062" -> "Nếu đèn LED tắt, hình ảnh ban đêm sẽ tối hơn nếu không có nguồn sáng nào khác."
      "AA3073" -> "Ghim & Thu nhỏ"
      "AA3084" -> "Một số camera hiện không hỗ trợ Wi-Fi 5G, vui lòng tham khảo hướng dẫn sử dụng và chọn băng tần Wi-Fi phù hợp"
      "AA3095" -> "Mã QR thiết bị"
      "AA3150" -> "Ghi sự kiện"
      "AA3161" -> "Đồng bộ"
      "AA3172" -> "Hỗ trợ trực tuyến"
      "AA3183" -> "Khu vực phân bố:"
      "AA3194" -> "Tăng cường video"
      "AA3260" -> "Hoàn thành các cài đặt sau để thêm camera bình thường"
      "AA3271" -> "Đàm thoại và các chức năng điều khiển thiết bị khi giám sát trực tiếp"
      "AA3282" -> "12 giờ"
      "AA3293" -> "Đang ghi hình lặp"
      "AA3309" -> "Không phát hiện thẻ nhớ"
      "AA3370" -> "Sản phẩm không tồn tại hoặc chưa được đăng bán."
      "AA3381" -> "Email / ID"
      "AA3392" -> "{count, plural, other {Khoảng thời gian # phút}}"
      else -> null
  }

    /**
     * Returns the Vietnamese string for an exact key, or null for any key not listed, so callers
     * must handle the null. Matching uses String equality, so it is case-sensitive and does no
     * trimming: "aa3" or "AA3 " both give null. If the same key appeared in two branches, `when`
     * would return the first one, and the later branch could never be reached. The numeric part of
     * every key listed here leaves a remainder of 3 when divided by 11. For example, AA14 gives 14
     * = 11 + 3, AA1048 gives 1048 = 11 × 95 + 3, and AA3369 gives 3369 = 11 × 306 + 3. A new entry
     * in this block should follow the same pattern to stay consistent with the rest of it.
     */
    private fun readBucket3(key: String): String? =
        when (key) {
            "AA3" -> "Chấp nhận"
            "AA14" -> "Cảnh báo bên ngoài"
            "AA25" -> "Cài đặt âm thanh"
            "AA36" -> "Kênh"
            "AA47" -> "Xác nhận"
            "AA58" -> "Xóa"
            "AA102" -> "Phút"
            "AA113" -> "Hiện tại mạng không dùng được, hãy kiểm tra thiết bị mạng"
            "AA124" -> "Kết nối thất bại"
            "AA135" -> "Mạng quá tải, hãy thử lại sau"
            "AA146" -> "Thả ra để làm mới ngay"
            "AA157" -> "Điều khiển từ xa"
            "AA168" -> "Tìm kiếm"
            "AA201" -> "Lấy lại mật khẩu"
            "AA212" -> "Nhận diện hồng ngoại nhiệt cơ thể"
            "AA223" -> "Hãy kết nối Wi-Fi đến điện thoại trước"
            "AA234" -> "Lựa chọn mạng"
            "AA245" -> "Định dạng thẻ SD thất bại"
            "AA256" -> "Hình ảnh"
            "AA278" -> "Có người bấm chuông cửa"
            "AA300" -> "Cài mã TLS"
            "AA322" -> "Chụp nhanh"
            "AA344" -> "Không có thông tin thêm"
            "AA355" -> "Thứ 6"
            "AA366" -> "Nhãn mác"
            "AA377" -> "Chưa thêm bộ cảm biến điều khiển"
            "AA388" -> "Tên"
            "AA399" -> "{count, plural, other {# phút trước}}"
            "AA410" -> "Đang liên kết…"
            "AA421" -> "Tên vượt quá độ dài quy định"
            "AA432" -> "Cao"
            "AA454" -> "Bộ cảm biến không tồn tại"
            "AA465" -> "Ngập nước"
            "AA487" -> "Đã gửi mã xác nhận"
            "AA498" -> "Smartlink"
            "AA520" -> "Sau khi cắm thẻ nhớ, nếu thẻ nhớ không được nhận diện, hãy rút ra và cắm lại"
            "AA531" -> "Thiết bị chưa lưu, xác nhận muốn từ bỏ bổ sung?"
            "AA542" -> "Hoàn thiện hồ sơ"
            "AA575" -> "Xác nhận đóng?"
            "AA740" -> "Gửi không thành công, vui lòng thử lại sau."
            "AA762" -> "Hủy bỏ sàng lọc"
            "AA795" -> "Gỡ"
            "AA861" -> "chia sẻ đến facebook"
            "AA872" -> "Thêm tài khoản thông báo cảnh báo"
            "AA894" -> "Thiết bị đang ghép nối"
            "AA971" -> "Cảm biến chuông cửa"
            "AA993" -> "Mật khẩu người xem"
            "AA1048" -> "Gửi sóng âm thanh"
            "AA1103" -> "Nhấn"
            "AA1125" -> "Hủy liên kết hộp thư"
            "AA1136" -> "Người dùng đã là khách sử dụng thiết bị này"
            "AA1147" -> "Vui lòng nhập mật khẩu kết hợp 6-30 chữ số + chữ cái (phân biệt chữ hoa chữ thường)"
            "AA1169" -> "Khách truy cập đã xóa thiết bị"
            "AA1202" -> "Chế độ thông báo chọn lọc"
            "AA1213" -> "10 phút"
            "AA1224" -> "Nhắc nhở ngoại tuyến thiết bị"
            "AA1268" -> "Internet"
            "AA1279" -> "Làm thế nào khi không tìm thấy \"GW_AP_XXX\"?"
            "AA1301" -> "Kiểm tra thấy thiết bị đã bị người dùng khác (%s) ràng buộc. Nếu cần tiếp tục kết nối, bạn có thể:"
            "AA1312" -> "Cấp bảo vệ của thiết bị này quá thấp! \n tồn tại rủi ro an toàn \n rất lớn xin bạn hãy cố gắng nhanh chóng nâng cấp an toàn!"
            "AA1356" -> "Nâng cấp ngay"
            "AA1389" -> "Quyền mở khóa được chia sẻ sẽ bị tắt ngay bây giờ"
            "AA1400" -> "Thiết bị đang kết nối mạng, xin đợi giây lát"
            "AA1444" -> "\" để thêm gói"
            "AA1455" -> "Gửi mã xác nhận thất bại"
            "AA1466" -> "Vấn đề Dịch vụ đám mây"
            "AA1477" -> "Là quy mô lớn nhất"
            "AA1488" -> "Tải về không thành công"
            "AA1499" -> "2. Điện thoại có thể cần bật GPS."
            "AA1521" -> "Hiện không có phát lại"
            "AA1532" -> "Đang truy vấn thông tin thiết bị, vui lòng đợi"
            "AA1587" -> "Tất cả các thiết bị"
            "AA1598" -> "Liên kết với số điện thoại"
            "AA1620" -> "Khi được bật, máy ảnh sẽ chỉ thông báo cho bạn khi tìm thấy hình người."
            "AA1631" -> "Phản hồi được gửi thành công"
            "AA1642" -> "Nghĩ lại"
            "AA1653" -> "Báo động đèn trắng"
            "AA1664" -> "3. Khoảng cách modem quá xa sẽ ảnh hưởng đến tín hiệu truyền tải, xin đưa di động, thiết bị lại gần modem"
            "AA1675" -> "phép chia sẻ"
            "AA1686" -> "Mời %1\$s ID, khi anh / cô ấy mở %2\$s App sẽ nhận được một cửa sổ pop chia sẻ lời mời."
            "AA1730" -> "Đăng nhập mật khẩu"
            "AA1741" -> "Đừng nhắc lại lần sau"
            "AA1752" -> "1. xin xác nhận thiết bị có được kết nối với nguồn điện không"
            "AA1763" -> "Vẽ xung quanh người theo dõi"
            "AA1774" -> "Đồng ý và tiếp tục"
            "AA1840" -> "Sau khi khai mạc, sự cần thiết phải phát hiện các hình dạng con người trước khi nhận kinh nghiệm \"Phòng thí nghiệm AI\" trong"
            "AA1851" -> "CN"
            "AA1862" -> "vấn đề quảng cáo"
            "AA1873" -> "Đã vượt quá số lượng tối đa của người xem, hãy thử lại sau"
            "AA1884" -> "Bạn có thể thử cách kéo màn hình lên xuống"
            "AA1895" -> "Thêm thất bại, hãy thử lại sau"
            "AA1972" -> "Chống nhấp nháy"
            "AA2005" -> "Cài đặt thời gian bảo vệ"
            "AA2016" -> "Đã gửi email, vui lòng vào hộp thư để kích hoạt, có thể đăng nhập sau khi kích hoạt"
            "AA2027" -> "Không thể khởi động lại thiết bị"
            "AA2038" -> "Phát hiện thấy có người nhấn chuông! Nhấp để xem"
            "AA2049" -> "Phát hiện thông minh"
            "AA2104" -> "Bạn chọn 5GWi-Fi, vui lòng xác nhận xem máy ảnh có hỗ trợ băng tần 5G hay không, nếu không sẽ không thêm được"
            "AA2115" -> "Liên kết với máy ảnh hết thời gian"
            "AA2126" -> "Xác minh mật khẩu máy ảnh"
            "AA2137" -> "Vui lòng quét mã QR trên máy ảnh"
            "AA2148" -> "1. Căn chỉnh mã QR với máy ảnh và đặt nó cách ống kính khoảng 10-20 cm để quét. Nếu máy ảnh không có tiếng leng keng,xin điều chỉnh góc và khoảng cách và thử lại."
            "AA2159" -> "Cảnh báo hồng ngoại"
            "AA2203" -> "4G cực nhanh"
            "AA2214" -> "Hãy duy trì kết nối — gia hạn Kết nối cao cấp trước khi hết hạn"
            "AA2236" -> "Phải đảm bảo bật camera trong toàn bộ quá trình, không thoát khỏi APP"
            "AA2247" -> "Thay đổi màn hình"
            "AA2258" -> "Tên camera không được chứa các ký tự đặc biệt"
            "AA2269" -> "Có firmware có thể nâng cấp"
            "AA2302" -> "Kích hoạt dịch vụ đám mây"
            "AA2313" -> "Camera này không hỗ trợ phát hiện thông minh. Vui lòng chọn camera khác."
            "AA2324" -> "Gia hạn để tiếp tục hưởng đặc quyền"
            "AA2346" -> "Hình ảnh miễn phí"
            "AA2412" -> "Gọi nhanh"
            "AA2423" -> "Bạn đã kích hoạt dịch vụ đám mây, tới trang xem lại trên đám mây để lọc sự kiện"
            "AA2445" -> "Tài khoản hoặc mật khẩu không đúng"
            "AA2456" -> "Thiết bị chỉ hỗ trợ định tuyến Wi-Fi 2.4G"
            "AA2500" -> "liên hệ dịch vụ khách hàng"
            "AA2522" -> "[%s] đã ngoại tuyến hơn 30 phút, vui lòng kiểm tra thiết bị."
            "AA2533" -> "Tải lên thất bại"
            "AA2555" -> "Bạn có {count, plural, one {# ngày dịch vụ đám mây} other {# ngày dịch vụ đám mây}} để nhận."
            "AA2566" -> "Lỗi tải đoạn video. Hãy tắt mạng di động (giao thông di động/ Wi-Fi) và thử lại lần nữa."
            "AA2577" -> "Xem video phát lại trên đám mây/thẻ"
            "AA2588" -> "Vui lòng đảm bảo thiết bị được cắm vào bộ đổi nguồn, nếu không sẽ hết pin trong vòng vài giờ."
            "AA2610" -> "Giao tiếp 4G bất thường"
            "AA2621" -> "Khu vực bảo vệ"
            "AA2632" -> "Điều chỉnh phạm vi khu vực"
            "AA2654" -> "Giọng gốc"
            "AA2665" -> "Tự động chuyển đổi theo ánh sáng sáng và tối"
            "AA2676" -> "Phát hiện camera có thể thêm"
            "AA2687" -> "Cấp quyền Bluetooth để sử dụng tính năng thêm thiết bị một cách bình thường"
            "AA2698" -> "Sau khi kích hoạt, các quyền lợi sau sẽ có hiệu lực ngay lập tức"
            "AA2720" -> "Lưu ý: Thêm quét mã sẽ thuận tiện hơn"
            "AA2731" -> "Ngày 1"
            "AA2753" -> "Video giám sát 24 giờ"
            "AA2764" -> "Chế Độ Cao Hiệu Suất không kích hoạt chức năng phát hiện chuyển động,"
            "AA2775" -> "Thiết bị thức đi thường xuyên, hao pin nhanh. Giảm độ nhạy phát hiện chuyển động."
            "AA2786" -> "Lắp thẻ SIM vào khe thẻ camera"
            "AA2797" -> "Nhận được tin nhắn CSKH mới"
            "AA2830" -> "Sau khi bật sự kiện cảnh báo, xe cộ có thể được đóng khung trên màn hình giám sát."
            "AA2841" -> "Tín hiệu hiện tại:"
            "AA2852" -> "Mỗi ngày chỉ được kiểm tra một lần"
            "AA2863" -> "Trung tâm nhiệm vụ"
            "AA2874" -> "3. Video đã bị ghi đè."
            "AA2885" -> "Hãy đảm bảo chất lượng mạng của thiết bị tốt."
            "AA2896" -> "Ở chế độ làm việc điều chỉnh thông minh, thiết bị sẽ khôi phục cài đặt gốc sau khi đáp ứng các điều kiện: %s"
            "AA2940" -> "Ngọn lửa"
            "AA2951" -> "Đã mở"
            "AA2973" -> "Pin thiết bị yếu, chức năng này bị giới hạn"
            "AA2984" -> "Khi được bật, chúng tôi sẽ sử dụng video sự kiện báo động và kết quả nhận biết sự kiện để đào tạo và tối ưu hóa mô hình thuật toán, cải thiện sản phẩm, mang lại trải nghiệm nhận biết tốt hơn cho bạn."
            "AA2995" -> "Phương pháp B"
            "AA3006" -> "Bước 2: Chờ kết nối"
            "AA3017" -> "Hình ảnh HD trên đám mây"
            "AA3028" -> "Tiếng Anh"
            "AA3039" -> "Phương thức kết nối"
            "AA3105" -> "Kiểm tra mô-đun 4G"
            "AA3116" -> "1. Mời bạn bè tải xuống và đăng nhập vào %sAPP"
            "AA3138" -> "Nhập mật khẩu APN"
            "AA3149" -> "Khi nhiệt độ môi trường dưới 0 độ, sạc năng lượng mặt trời không thể hoạt động. Vui lòng sử dụng bộ chuyển đổi để sạc."
            "AA3204" -> "Gọi chim"
            "AA3215" -> "【%s】Phát hiện động vật, nhấp để xem>>"
            "AA3226" -> "Khi ghi hình đám mây tắt, nội dung video không được tải lên máy chủ đám mây"
            "AA3237" -> "Gọi thiết bị"
            "AA3248" -> "Lưu ý: Quay thấp khung hình chỉ hoạt động khi phát lại từ thẻ SD. Vui lòng lắp thẻ nhớ."
            "AA3259" -> "Xác định chính xác mạng mà camera có thể kết nối"
            "AA3303" -> "Âm thanh ghi hình"
            "AA3314" -> "Vui lòng thử định dạng trước.\nKhuyến nghị sử dụng thẻ nhớ có thương hiệu để đảm bảo ghi hình bình thường và tránh mất dữ liệu."
            "AA3325" -> "Tăng khoảng cách để giảm làm phiền khi có nhiều cảnh báo"
            "AA3336" -> "Tôi là AI Bảo vệ"
            "AA3347" -> "Kích hoạt dịch vụ"
            "AA3358" -> "Vui lòng đảm bảo camera được kết nối đúng với nguồn điện"
            "AA3369" -> "Xác minh đơn hàng thất bại."
            else -> null
        }

  /**
   * Returns the Vietnamese text for an exact, case-sensitive key match, or null for any other key,
   * including "AA" keys not listed here (for example "AA1"), so callers must treat null as "no
   * text in this table" rather than as an empty string. The returned text is a raw pattern, not
   * ready-to-show text, and falls into three kinds that the caller must fill in before display.
   * Some use ICU-style plural syntax that defines only the "other" form, so every count takes the
   * same wording, with "#" standing for the number; "AA400" with count 3 becomes "3 giờ trước".
   * Some use printf-style placeholders: "AA1258" and "AA3326" take one "%s", and "AA741" takes
   * positional "%1$s" and "%2$s" (the backslash only escapes "$" in Kotlin source), so its two
   * arguments must be passed in that order. Some hold literal "\n" line breaks ("AA1159",
   * "AA2677") that must survive rendering.
   */
  private fun readBucket4(key: String): String? = when (key) {
    "AA4" -> "Thông tin tài khoản"
    "AA15" -> "Cảnh báo khẩn cấp"
    "AA26" -> "Số ID hiển thị khi thiết bị có cảnh báo"
    "AA37" -> "Gọi điện"
    "AA48" -> "Xác nhận thoát?"
    "AA59" -> "Xóa tài khoản"
    "AA114" -> "Loại mạng"
    "AA125" -> "Chưa rõ nguyên nhân"
    "AA136" -> "Đang gọi"
    "AA158" -> "Cài đặt từ xa"
    "AA169" -> "Nhập thời gian bắt đầu"
    "AA202" -> "Tạo tài khoản"
    "AA213" -> "Cổng vào cảnh báo có dây"
    "AA224" -> "Thiết lập thành công"
    "AA235" -> "Trợ giúp"
    "AA246" -> "Rung lượng ổ U"
    "AA257" -> "Đợi liên kết"
    "AA268" -> "Mở cửa"
    "AA279" -> "Xác nhận mở cửa?"
    "AA301" -> "Người nhận không vượt quá 3"
    "AA312" -> "Mật khẩu Wi-Fi ít nhất phải có 8 ký tự"
    "AA323" -> "Quay video"
    "AA334" -> "Chưa đăng nhập"
    "AA356" -> "Thứ 7"
    "AA367" -> "Xóa điểm thời gian"
    "AA389" -> "Vui lòng xác nhận thiết bị đang ở trạng thái chờ liên kết"
    "AA400" -> "{count, plural, other {# giờ trước}}"
    "AA411" -> "Đổi tên bộ cảm biến"
    "AA422" -> "Đang sửa đổi…"
    "AA433" -> "Cao nhất"
    "AA444" -> "Đang gửi thư"
    "AA455" -> "Không có loại cảm biến này"
    "AA466" -> "Cấp cứu"
    "AA488" -> "Nhập mật khẩu mới"
    "AA499" -> "Kết nối có dây"
    "AA510" -> "Từ bỏ lấy lại mật khẩu?"
    "AA543" -> "Đang tải phần sụn"
    "AA554" -> "Phóng to"
    "AA565" -> "Hoạt động quá tải, vui lòng thử lại sau"
    "AA576" -> "Đóng thành công"
    "AA620" -> "Chọn múi giờ"
    "AA642" -> "Vui lòng nhập mã ủy quyền SMTP"
    "AA664" -> "Điều chỉnh thử báo động"
    "AA741" -> "Có lỗi xảy ra với số ID thiết bị của quý vị (%1\$s) và hệ thống sẽ nâng cấp số ID thiết bị của quý vị. Số ID thiết bị mới của quý vị là: %2\$s"
    "AA763" -> "Tất cả các ngày"
    "AA785" -> "Sao chép thành công"
    "AA796" -> "Xác nhận gỡ chiếc máy ảnh này ra?"
    "AA840" -> "Lỗi có khẩn cấp không? Bạn cũng có thể gửi phản hồi bằng email"
    "AA873" -> "Không có tài khoản có thể được thêm"
    "AA884" -> "Phát lại Bản ghi Video thẻ TF"
    "AA895" -> "Quá trình chuẩn bị xong, xin vui lòng đợi"
    "AA950" -> "Tiếp tục với tư cách người dùng mới"
    "AA972" -> "Cảm biến chung"
    "AA1005" -> "vui lòng nhập mã quốc gia trước số điện thoại di động, định dạng như sau: + 86-1234567"
    "AA1016" -> "Thêm thiết bị này"
    "AA1027" -> "có thể đi \"tôi-cài đặt chung\" và lật tây cử chỉ"
    "AA1038" -> "Để bảo mật quyền riêng tư của bạn, vui lòng xác minh sớm hộp thư"
    "AA1049" -> "Gửi mã xác minh hộp thư"
    "AA1104" -> "Nhấn để gửi sóng âm thanh"
    "AA1115" -> "Sau khi xác nhận những nội dung trên, bạn có thể chọn theo tình huống."
    "AA1126" -> "Cho phép thiết bị kết nối với mạng Wi-Fi"
    "AA1159" -> "Thư mời sẽ hết hạn sau 24 giờ, hãy xử lý\nsớm nhất có thể"
    "AA1203" -> "Không báo động"
    "AA1214" -> "30 phút"
    "AA1225" -> "Khi mở, bạn sẽ được gửi nhắc nhở tin nhắn lúc thiết bị ngoại tuyến"
    "AA1258" -> "%s thiết bị"
    "AA1302" -> "Yêu cầu bật lại modem, và sau khi khôi phục thiết bị tiến hành thêm lại"
    "AA1313" -> "Nâng cấp ngay"
    "AA1368" -> "Xin vào cài đặt bật quyền hạn ứng dụng cần thiết"
    "AA1401" -> "Đèn sáng tự động"
    "AA1445" -> "Hệ thống đang bảo trì, vui lòng thử lại sau"
    "AA1467" -> "Tải về video không thành công"
    "AA1489" -> "Địa chỉ tải về hết hạn"
    "AA1500" -> "Email phản hồi:"
    "AA1599" -> "Định cấu hình ủy quyền khách truy cập mới"
    "AA1621" -> "Chọn định dạng video"
    "AA1643" -> "Không có thêm dữ liệu"
    "AA1654" -> "Khi ánh sáng mờ, có thể phát ra ánh sáng trắng khi phát hiện sự việc bất thường"
    "AA1676" -> "Lưu cấu hình"
    "AA1687" -> "Xác nhận chia sẻ"
    "AA1698" -> "chia sẻ thiết bị đã bị hủy."
    "AA1720" -> "Tiếp tục"
    "AA1731" -> "Nếu bạn quên mật khẩu ban đầu, xin đăng xuất, nhấp vào \"Quên mật khẩu\", sử dụng mã xác minh để đặt lại mật khẩu"
    "AA1742" -> "cảnh báo đúng giờ"
    "AA1753" -> "2.xin xác nhận dây ăng-ten của thiết bị bị lỏng không"
    "AA1775" -> "Không đồng ý và thoát"
    "AA1786" -> "Cloud thông minh đang trông nom"
    "AA1797" -> "Đã lưu album thành công"
    "AA1830" -> "Không quay video"
    "AA1841" -> "Không có mã QR được công nhận"
    "AA1852" -> "TF tắc ghi thẻ"
    "AA1863" -> "Bạn có một tin nhắn mới"
    "AA1874" -> "Các máy chủ không được gán địa chỉ chuyển tiếp"
    "AA1885" -> "hồng ngoại"
    "AA1940" -> "Tải lên mã hóa video"
    "AA1951" -> "Nếu thẻ nhớ không được nhận dạng, vui lòng cắm lại thẻ nhớ"
    "AA1973" -> "Chọn tần số chống nhấp nháy"
    "AA1995" -> "Đã hủy một thiết bị được chia sẻ với bạn"
    "AA2006" -> "Giờ"
    "AA2017" -> "Chuyển đổi không thành công, vui lòng thử lại hoặc kết nối lại sau khi khôi phục lại thiết bị ~"
    "AA2105" -> "Hỗ trợ 5GWi-Fi"
    "AA2116" -> "Vui lòng kiểm tra xem mạng điện thoại di động có bình thường không"
    "AA2138" -> "Thêm máy ảnh"
    "AA2149" -> "Sau khi kết nối với \"GW_\" đầu mạng, hãy chắc chắn để thêm lợi nhuận quá trình hoàn chỉnh App!"
    "AA2215" -> "Không cần Wi-Fi"
    "AA2226" -> "Quyền mạng cục bộ"
    "AA2237" -> "Siêu cao"
    "AA2248" -> "Bạn có thể trải nghiệm các tính năng mới của camera rồi~"
    "AA2259" -> "Đang nâng cấp camera..."
    "AA2303" -> "Kích hoạt dịch vụ đám mây, lưu nhiều video hơn"
    "AA2325" -> "Chưa bật bản ghi đám mây"
    "AA2336" -> "Nhập Wi-Fi mà máy ảnh sẽ kết nối"
    "AA2347" -> "Pin"
    "AA2402" -> "Bạn chỉ có thể chọn tối đa {count, plural, other {# ảnh}}"
    "AA2413" -> "Nhấn nút gọi trên máy ảnh để gọi qua ỨNG DỤNG trên điện thoại"
    "AA2424" -> "Sử dụng dịch vụ đám mây，Tận hưởng đặc quyền Dịch vụ đám mây lên đến 30 ngày"
    "AA2446" -> "3. Vui lòng đảm bảo đã lắp thẻ SIM"
    "AA2457" -> "Chưa kích hoạt dịch vụ cảnh báo đám mây"
    "AA2501" -> "vấn đề không phải thiết bị"
    "AA2512" -> "Thiết bị nhắc nhở"
    "AA2523" -> "Sau nhiều lần làm mới vẫn không thể nhận được video thời gian thực, hãy thử khởi động lại"
    "AA2534" -> "Thất bại"
    "AA2556" -> "Kết thúc sau:"
    "AA2567" -> "Chia sẻ hết hiệu lực"
    "AA2578" -> "{count, plural, other {# ngày}}"
    "AA2589" -> "Phát hiện bạn đã cắm bộ chuyển đổi nguồn, có thể chuyển sang Chế Độ Cao Hiệu Suất."
    "AA2611" -> "Đang sạc"
    "AA2622" -> "Sau khi cài đặt, chỉ phát hiện các sự kiện trong khu vực này"
    "AA2633" -> "Nhấn vào thùng rác"
    "AA2655" -> "Giọng nữ"
    "AA2666" -> "Luôn tắt"
    "AA2677" -> "1. Vui lòng xác nhận xem máy ảnh đã được kết nối với nguồn điện hay chưa\n2.Vui lòng đảm bảo rằng điện thoại di động đã bật quyền bluetooth\n3. Vui lòng đảm bảo rằng điện thoại ở gần camera\n4. Thử lại sau khi đặt lại máy ảnh"
    "AA2688" -> "Bật bluetooth của điện thoại và nhanh chóng thêm thiết bị"
    "AA2721" -> "Quét mã QR trên thân máy bằng camera điện thoại"
    "AA2732" -> "Ngày 2"
    "AA2743" -> "Vui lòng mô tả chi tiết đề xuất hoặc vấn đề bạn gặp phải"
    "AA2754" -> "Để sử dụng Chế Độ Cao Hiệu Suất, cần đáp ứng các điều kiện sau:"
    "AA2765" -> "Chuyển chế độ làm việc >>"
    "AA2776" -> "Tải lên hình ảnh thành công"
    "AA2787" -> "Vui lòng kiểm tra trạng thái Kết nối cao cấp đang hoạt động"
    "AA2798" -> "Lưu ý: Khi chuyển đổi nhà mạng, thiết bị sẽ ngoại tuyến trong một thời gian ngắn và kết nối lại với nhà mạng. Thiết bị sẽ ưu tiên kết nối với nhà mạng bạn đã đặt. Tuy nhiên, do sự khác biệt trong việc phân bổ các trạm gốc của nhà mạng, kết nối cuối cùng lấy kết quả thực tế làm chuẩn."
    "AA2820" -> "Kết nối cao cấp miễn phí"
    "AA2831" -> "Múi giờ"
    "AA2842" -> "Độ mạnh tín hiệu"
    "AA2853" -> "Thời gian kiểm tra:"
    "AA2864" -> "Phiếu giảm giá"
    "AA2875" -> "Đề xuất lắp đặt camera pin ở những nơi ít xảy ra sự cố (người/xe)."
    "AA2886" -> "Kiểm tra xem mạng điện thoại có bình thường không."
    "AA2897" -> "Giám sát ghi hình liên tục không bị gián đoạn"
    "AA2930" -> "Báo cáo video này"
    "AA2941" -> "Tiếng khóc"
    "AA2952" -> "Vị trí"
    "AA2974" -> "Do sử dụng dữ liệu, nhà mạng hạn chế băng thông, %s để xem giám sát"
    "AA2985" -> "Bản dùng thử Đám mây miễn phí chỉ ghi hình được số video hạn chế."
    "AA2996" -> "Phương pháp C"
    "AA3007" -> "Khi máy quay sẵn sàng kết nối, nó sẽ phát tiếng nhắc lặp đi lặp lại"
    "AA3029" -> "Cho phép truy cập camera để quét mã QR."
    "AA3090" -> "Bật Dịch vụ Định vị để sử dụng chức năng Thêm thiết bị một cách bình thường"
    "AA3106" -> "Kiểm tra thẻ SIM"
    "AA3117" -> "2. Nhấp vào \"+\" trên trang %sthiết bị quét mã QR"
    "AA3139" -> "Chế độ ủy quyền"
    "AA3205" -> "Bộ nhớ thiết bị có hạn, xóa tệp để tải xuống âm thanh"
    "AA3216" -> "Có thể phát hàng chục tiếng chim để thu hút những chú chim tò mò, giúp máy cho chim ăn của bạn luôn tràn đầy sức sống."
    "AA3227" -> "Nếu thiết bị đã cắm thẻ SD, bạn có thể mở phát lại thẻ SD để xem nội dung ghi hình"
    "AA3238" -> "Gọi nút bấm"
    "AA3249" -> "Pin đã cạn. Sạc ngay."
    "AA3304" -> "Khi tắt, ghi hình sẽ không thu âm thanh"
    "AA3315" -> "Thiết bị đang khởi tạo"
    "AA3326" -> "%s phút"
    "AA3337" -> "Trợ lý an ninh thông minh của bạn!"
    "AA3348" -> "Xin lỗi, tôi chưa học được điều này. Bạn thử nói cách khác được không?"
    "AA3359" -> "Vui lòng đảm bảo camera đã được kết nối với cáp mạng"
    else -> null
  }

    // Maps a text key to its Vietnamese string; returns null for an unknown key.
    private fun readBucket5(s: String): String? = when (s) {
        "AA5" -> "Tài khoản không tồn tại"
        "AA16" -> "Rung cảnh báo"
        "AA27" -> "Điện thoại bận"
        "AA38" -> "Kiểm tra"
        "AA49" -> "Đang kết nối"
        "AA104" -> "Thay đổi mật khẩu quản lý"
        "AA115" -> "Wi-Fi"
        "AA126" -> "Biểu tượng trên thanh thông báo"
        "AA137" -> "Mật khẩu"
        "AA148" -> "Cảnh báo ghi hình"
        "AA159" -> "Bố trí từ xa"
        "AA214" -> "Cổng ra cảnh báo có dây"
        "AA225" -> "Quét mã QR để thêm thiết bị"
        "AA236" -> "Ngắt thiết lập an toàn"
        "AA247" -> "Dung lượng còn lại của ổ U"
        "AA258" -> "Thiết bị cần kết nối đến Wi-Fi"
        "AA302" -> "Người gửi không quá 1"
        "AA313" -> "Thay đổi mật khẩu Wi-Fi"
        "AA324" -> "Phát tín hiệu"
        "AA346" -> "Quét"
        "AA357" -> "Chủ nhật"
        "AA368" -> "Chương trình bảo vệ"
        "AA379" -> "Thiết bị vô hiệu"
        "AA401" -> "Đổi tên điểm ghi nhớ"
        "AA412" -> "Đổi tên điều khiển từ xa"
        "AA423" -> "Tên mới và tên cũ không được trùng nhau"
        "AA434" -> "Độ sáng môi trường xung quanh"
        "AA445" -> "Khi bố trí thiết bị, PIR mới phát huy tác dụng"
        "AA467" -> "Còi báo"
        "AA478" -> "Bộ cảm biến đặc biệt"
        "AA489" -> "Tìm lại điện thoại"
        "AA511" -> "Đăng ký thành công!"
        "AA522" -> "1.Một số thiết bị tạm thời không hỗ trợ Wi-Fi 5G, vui lòng tham khảo sách hướng dẫn và chọn dải tần số Wi-Fi áp dụng"
        "AA544" -> "Hãy đặt tên cho thiết bị"
        "AA555" -> "Nghe thấy âm thanh nhắc nhở kết nối"
        "AA566" -> "Địa chỉ hòm thư"
        "AA577" -> "Mã xác nhận không đúng"
        "AA610" -> "Bạn bè của tôi"
        "AA621" -> "Hình thức chia sẻ tạm thời không hỗ trợ"
        "AA665" -> "Bố trí canh phòng báo động"
        "AA731" -> "Nhập mật khẩu"
        "AA753" -> "Mật khẩu gồm 8~30 ký tự, gồm cả chữ và số"
        "AA764" -> "Không giới hạn thiết bị"
        "AA797" -> "Sau khi gỡ, danh sách khách truy cập của bạn sẽ bị xóa bỏ, họ sẽ không thể nào tiếp tục truy cập thiết bị nữa."
        "AA841" -> "Hộp thư dịch vụ khách hàng: support@mail.example"
        "AA863" -> "Bạn chưa cài đặt facebook, vui lòng lắp đặt facebook trước."
        "AA874" -> "Đang nhận chia sẻ của bạn bè"
        "AA896" -> "Hãy loại bỏ thiết bị này và sau đó thiết lập lại các thiết bị và tái add"
        "AA940" -> "Vui lòng chọn quận nơi bạn đăng ký"
        "AA951" -> "Chúng tôi sẽ tạo %s tài khoản cho bạn một cách tự động"
        "AA973" -> "Chỉ có hiệu lực khi triển khai phòng thủ"
        "AA995" -> "Configure network"
        "AA1006" -> "Thêm"
        "AA1105" -> "Nhấp chuột để xem hướng dẫn bằng hình động"
        "AA1116" -> "Hãy quét lại khi chắc chắn mạng điện thoại khỏe~"
        "AA1138" -> "Truyền thông nội bộ"
        "AA1149" -> "Hãy nhập biệt hiệu"
        "AA1204" -> "Chỉ cập nhật tin nhắn, không nhận thông báo báo động"
        "AA1215" -> "10 giây"
        "AA1226" -> "Thiết bị đang ngoại tuyến"
        "AA1248" -> "Dịch vụ đám mây của tôi"
        "AA1303" -> "Trong quá trình thêm vào đã gặp phải một vài vấn đề nhỏ"
        "AA1314" -> "Tìm hiểu tình hình"
        "AA1358" -> "Chú ý: Mật mã RTSP là sử dụng CMS phần mềm giám sát cổng NVR, PC hoặc ứng dụng kết nối ONVIF khác cần nhập mật mã an toàn."
        "AA1402" -> "Buổi tối khi kiểm tra thấy trên màn hình có vật di chuyển, tự động bật đèn ánh sáng trắng chiếu sáng"
        "AA1446" -> "Lỗi mật khẩu"
        "AA1457" -> "Đã đầy"
        "AA1468" -> "Tạo tác vụ tải về không thành công"
        "AA1479" -> "Tệp video đã bị xóa, xóa bản ghi hoặc không"
        "AA1501" -> "WeChat"
        "AA1556" -> "Mở"
        "AA1589" -> "phát hiện humanoid"
        "AA1600" -> "Từ bỏ ràng buộc?"
        "AA1611" -> "Không còn nhắc nhở"
        "AA1622" -> "Chất lượng video phát lại trên đám mây"
        "AA1644" -> "Kéo tải lên nhiều hơn"
        "AA1655" -> "Thêm nhanh bộ nhớ đám mây vào thiết bị của bạn"
        "AA1677" -> "bạn bè chia sẻ"
        "AA1688" -> "Chia sẻ lời mời đã được gửi đi."
        "AA1699" -> "chia sẻ thiết bị đã bị hủy bởi chủ sở hữu."
        "AA1710" -> "Tải lên Cloud"
        "AA1721" -> "Xoá tài khoản"
        "AA1732" -> "Tất cả thông tin và dữ liệu sẽ bị xóa sau khi tài khoản bị gạch bỏ. Bạn có thực sự muốn gạch bỏ không?"
        "AA1743" -> "Sau khi thiết lập, camera sẽ tự động chuyển sang cảnh báo tại thời điểm tương ứng"
        "AA1776" -> "Hướng dẫn bảo vệ thông tin cá nhân"
        "AA1787" -> "Đang chơi"
        "AA1798" -> "Đã lưu album thất bài"
        "AA1820" -> "Thông minh The Guardian của Cloud"
        "AA1831" -> "Dịch vụ đã hết hạn"
        "AA1842" -> "Bộ nhớ đám mây của thiết bị này sắp hết hạn!"
        "AA1864" -> "Gần đây, chính sách ràng buộc của Facebook, đã thay đổi thường xuyên. Để bảo mật tài khoản của bạn, chúng tôi thực sự khuyên bạn nên ràng buộc email của mình để tránh mất tài khoản."
        "AA1886" -> "ánh sáng trắng"
        "AA1930" -> "Không có thẻ nhớ được lắp vào"
        "AA1941" -> "Không có dữ liệu nào bị mất"
        "AA1952" -> "Các bạn đang xem sử dụng lưu lượng dữ liệu di động vui lòng chú ý biểu giá"
        "AA1974" -> "Ghi hình vòng lặp"
        "AA2007" -> "Phút"
        "AA2018" -> "Sau khi chuyển đổi, vui lòng cấu hình lại mạng thông qua quá trình thêm thiết bị"
        "AA2106" -> "Quá trình này mất 1-2 phút\n Vui lòng không rời khỏi trang này"
        "AA2117" -> "Hết thời gian kết nối Wifi"
        "AA2128" -> "Mở bộ nhớ đám mây"
        "AA2139" -> "Thêm có dây"
        "AA2205" -> "Ưu đãi ngay lập tức"
        "AA2216" -> "Sử dụng trong vòng 3 ngày"
        "AA2227" -> "Theo dõi tài khoản chính thức của [Vistacam]"
        "AA2238" -> "Phát hiện firmware mới"
        "AA2249" -> "Camera của bạn đã được kích hoạt tự động gia hạn bộ nhớ đám mây"
        "AA2304" -> "Kích hoạt dịch vụ đám mây, video được lưu lâu hơn, thời gian quay lâu hơn"
        "AA2315" -> "Quên không quay video? Kích hoạt %s, mọi video đều được quay"
        "AA2326" -> "AI thông minh"
        "AA2337" -> "Vui lòng chọn Wi-Fi sẽ được kết nối"
        "AA2348" -> "Chế độ tầm nhìn ban đêm"
        "AA2359" -> "Hướng dẫn cho người dùng mới"
        "AA2403" -> "Xem trước"
        "AA2414" -> "Tia laze"
        "AA2425" -> "Mon"
        "AA2458" -> "Sau khi bật chức năng cảnh báo đám mây, có thể giám sát trong khoảng thời gian tùy chỉnh và được thông báo trong thời gian thực thông qua chức năng tin nhắn đám mây và SMS"
        "AA2469" -> "Chia sẻ cho bạn bè"
        "AA2502" -> "Hoàn thành(%1\$s/%2\$s)"
        "AA2513" -> "Lời mời cập nhật APP"
        "AA2524" -> "2. Quét mã QR trực tiếp/nhấp vào biểu tượng album để thêm hình ảnh mã QR"
        "AA2535" -> "Thời gian ghi âm quá ngắn"
        "AA2546" -> "Đã mở đàm thoại"
        "AA2557" -> "Nhận miễn phí"
        "AA2568" -> "Xem hình ảnh máy ảnh"
        "AA2579" -> "{count, plural, other {# ngày ghi hình sự kiện}}"
        "AA2601" -> "Nhấp nháy 1 lần"
        "AA2612" -> "Có người đang giám sát"
        "AA2623" -> "Tải không thành công, nên kiểm tra tình trạng mạng"
        "AA2634" -> "Xóa khu vực đã chọn"
        "AA2645" -> "Theo dõi hình người"
        "AA2656" -> "Giọng nam"
        "AA2667" -> "Luôn bật"
        "AA2678" -> "1. Hãy đảm bảo rằng nguồn điện của máy ảnh được kết nối đúng cách \n2. Vui lòng đảm bảo rằng điện thoại di động đã bật quyền bluetooth \n3. Vui lòng đảm bảo rằng điện thoại ở gần camera \n4. Nếu trước đây đã thêm máy ảnh này, vui lòng xóa máy ảnh khỏi danh sách máy ảnh và Reset máy ảnh\n5. Hãy thử các cách khác để thêm"
        "AA2689" -> "Vui lòng bật quyền Bluetooth cho ứng dụng trong Cài đặt"
        "AA2700" -> "Bạn có thể xem %s giây miễn phí"
        "AA2711" -> "1. Vào “Cài đặt hệ thống”"
        "AA2722" -> "Không tìm thấy/mất mã QR"
        "AA2733" -> "Không được tắt nguồn camera trong cả quá trình"
        "AA2744" -> "Chia sẻ nhật ký ứng dụng/thiết bị"
        "AA2766" -> "Không có hiệu lực"
        "AA2777" -> "Sự kiện đám mây gần đây"
        "AA2788" -> "Kiểm tra trạng thái Kết nối cao cấp để hoàn tất ghép nối"
        "AA2810" -> "Cài đặt thời gian bật tắt"
        "AA2821" -> "SIM mới của bạn bao gồm bản dùng thử miễn phí Kết nối cao cấp"
        "AA2832" -> "Đồng bộ với múi giờ của điện thoại"
        "AA2843" -> "Tốt"
        "AA2854" -> "Pin："
        "AA2865" -> "Không có quyền truy cập camera, vui lòng bật trong cài đặt"
        "AA2876" -> "Nếu sử dụng sạc năng lượng mặt trời, vui lòng đảm bảo có ánh nắng trực tiếp trong hơn 4 giờ."
        "AA2887" -> "Sau khi làm mới và thử lại nhiều lần, kết nối vẫn không thành công, nên khởi động lại thiết bị."
        "AA2898" -> "Chế độ ngủ"
        "AA2920" -> "Rương Báu AI"
        "AA2931" -> "Có gì trong video?"
        "AA2942" -> "Tiếng lá cây xôn xao"
        "AA2953" -> "Sau khi bật, có thể giúp thiết bị kết nối Wi-Fi trong quá trình thêm"
        "AA2975" -> "Phiên Bản MCU"
        "AA2986" -> "Nhận bản ghi không giới hạn với Dịch vụ Đám mây hoặc thẻ SD."
        "AA2997" -> "Kết nối nguồn điện vào thân máy"
        "AA3008" -> "Tôi nghe thấy âm thanh nhắc lặp \"Do-Do\""
        "AA3080" -> "Camera hiện không hỗ trợ Wi-Fi 5G, bạn có thể đã chọn băng tần Wi-Fi không tương thích"
        "AA3091" -> "Mạng của tôi"
        "AA3107" -> "Kiểm tra mạng thẻ SIM"
        "AA3118" -> "Màu sắc"
        "AA3129" -> "Chọn khu vực"
        "AA3190" -> "Động vật"
        "AA3206" -> "Sau khi bật sự kiện báo động, có thể đóng khung chim trong màn hình giám sát."
        "AA3217" -> "Mã PIN"
        "AA3228" -> "Xem phát lại thẻ"
        "AA3239" -> "Gọi cử chỉ"
        "AA3305" -> "Chất lượng ghi hình thẻ"
        "AA3316" -> "Vui lòng xác nhận bạn có nghe thấy âm thanh nhắc nhở không:"
        "AA3327" -> "Vui lòng cài đặt khoảng thời gian thông báo ít nhất 5 giờ"
        "AA3338" -> "Mạng hết thời gian chờ, vui lòng thử lại"
        "AA3349" -> "Dịch vụ tìm kiếm tạm thời không khả dụng. Vui lòng thử lại sau."
        else -> null
    }

    // Maps a lookup key to its Vietnamese text; null for keys outside this bucket.
    private fun readBucket6(key: String): String? = when(key) {
        "AA6" -> "Thêm thiết bị"
        "AA17" -> "Mật khẩu đã tồn tại"
        "AA28" -> "Bộ rung"
        "AA39" -> "Cập nhật phần sụn"
        "AA105" -> "Thay đổi mật khẩu đăng nhập"
        "AA116" -> "Mạng dây"
        "AA127" -> "Thiết bị ngoại tuyến"
        "AA138" -> "Số điện thoại đã bị sử dụng"
        "AA149" -> "Thiết lập ghi hình"
        "AA204" -> "Ấn lần nữa để thoát trò chuyện"
        "AA215" -> "Thay đổi mật khẩu người xem"
        "AA237" -> "Cảnh báo pin yếu"
        "AA259" -> "Đã liên kết nguồn điện"
        "AA303" -> "Địa chỉ SMTP không vượt quá 5"
        "AA314" -> "Chế độ hoạt động độc lập"
        "AA325" -> "Thiết bị đang bổ sung bộ cảm biến"
        "AA336" -> "Đang chuyển đổi"
        "AA347" -> "Đặt QR vào trong khung nó sẽ tự động quét"
        "AA358" -> "Ở nhà"
        "AA369" -> "Chế độ ở nhà"
        "AA413" -> "Không được để trống tên"
        "AA424" -> "Trung tâm trợ giúp"
        "AA435" -> "Cường độ ánh sáng"
        "AA446" -> "Chế độ thử nghiệm PIR"
        "AA457" -> "Thiết bị điều khiển từ xa"
        "AA468" -> "Điều hòa"
        "AA479" -> "Vui lòng nhập số điện thoại hoặc hòm thư"
        "AA512" -> "Đang liên kết Wi-Fi"
        "AA534" -> "2. Vui lòng xác nhận thiết bị đã kết nối mạng;"
        "AA556" -> "Không nghe thấy âm thanh nhắc nhở kết nối?"
        "AA567" -> "Không được để trống"
        "AA578" -> "Mật khẩu gồm 6~30 ký tự, gồm cả chữ và số"
        "AA600" -> "Kết nối Hotspot"
        "AA611" -> "Khoảnh khắc"
        "AA622" -> "{count, plural, other {# phút}}"
        "AA666" -> "Phá hủy phòng ngự báo động"
        "AA677" -> "Ngắt Wi-Fi hiện tại, vào lại trình tự một lần nữa, tự động chuyển đổi sang chế độ kết nối mạng"
        "AA721" -> "Tài khoản của bạn đã được đăng nhập tại nơi khác, nếu không phải bản thân bạn thao tác, hãy nhanh chóng sửa mật khẩu đăng nhập, đảm bảo an toàn tài khoản."
        "AA732" -> "Quay video thành công"
        "AA754" -> "Xin hãy thiết lập mật khẩu mới cho thiết bị của bạn, mật khẩu từ 6-30 kí tự bao gồm kí tự chữ cái, chữ số.\nĐể đảm bảo an toàn riêng tư cho bạn, xin hãy ghi nhớ mật khẩu này và đừng tùy tiện tiết lộ."
        "AA776" -> "Kết nối thành công!"
        "AA798" -> "Gỡ thiết bị"
        "AA820" -> "Phát hiện ra một phiên bản mới của phần mềm, hãy nâng cấp!"
        "AA831" -> "bắt đầu thể nghiệm"
        "AA897" -> "Tên khóa tùy chỉnh"
        "AA930" -> "Đăng xuất"
        "AA952" -> "Sau khi đã liên hệ đến %1\$s tài khoản, bạn có thể sử dụng tất cả các chức năng của %2\$s\nvà đăng nhập vào tài khoản %3\$s trên %4\$s bằng một phím"
        "AA974" -> "Vd: cửa từ trường/cảm biến hồng ngoại với người, v.v…"
        "AA985" -> "Phần nội dung tự quay"
        "AA1106" -> "Theo dõi đối tượng"
        "AA1128" -> "Mật khẩu thiết bị thường ghi trên thẻ ở đáy hoặc mặt sau của thiết bị"
        "AA1216" -> "1 phút"
        "AA1249" -> "Đã mua"
        "AA1304" -> "1. Xin bảo đảm di động để gần thiết bị, cách 15-30cm là phù hợp"
        "AA1315" -> "%s đang tiến hành nâng cấp an toàn, xin chờ giây lát..."
        "AA1359" -> "Cài đặt mật mã"
        "AA1403" -> "Thời gian cài đặt bật đèn hoặc tắt đèn, lưu xong đến thời điểm đèn ánh sáng trắng mở đèn hoặc tắt đèn như cài đặt"
        "AA1425" -> "Can thiệp vào báo động"
        "AA1458" -> "Dịch vụ đám mây"
        "AA1469" -> "Đang tải về"
        "AA1502" -> "Thứ 2"
        "AA1524" -> "Đang dừng lại"
        "AA1535" -> "CDATA [Đã hết thời gian kết nối>_<~"
        "AA1557" -> "Hãy nhập tên lưu ý"
        "AA1601" -> "Định dạng không thành công, thử lại trên máy tính"
        "AA1623" -> "Ưu tiên chất lượng hình ảnh"
        "AA1645" -> "Bỏ qua"
        "AA1656" -> "Video cả ngày tồn tại trong đám mây, không thể lấy nó, không thể mất nó"
        "AA1678" -> "chưa được xác nhận"
        "AA1689" -> "Hiệu lực của việc chia sẻ lời mời là 24 giờ, hãy cho người khác xác nhận trong thời gian."
        "AA1700" -> "Lựa chọn ngày tháng"
        "AA1711" -> "Sau khi tắt máy, thiết bị sẽ tạm dừng tải lên video Cloud, nhưng thời lượng của dịch vụ đám mây không bị treo. Bạn có chắc chắn để đóng cửa?"
        "AA1722" -> "Sau khi tài khoản bị gạch bỏ, bạn sẽ bỏ đi các tài sản và lợi ích sau đây"
        "AA1733" -> "Gạch bỏ tài khoản thành công! Cảm ơn bạn đã sử dụng"
        "AA1744" -> "Thời gian bắt đầu"
        "AA1755" -> "Tín hiệu 4G hiện tại có bình thường không"
        "AA1766" -> "Gia hạn Kết nối cao cấp"
        "AA1777" -> "Chào mừng bạn đến với Camora! Camora được phát triển và vận hành bởi Northwind Vision Company.\nChúng tôi xử lý thông tin cá nhân của bạn nghiêm ngặt theo luật và quy định của khu vực bạn sinh sống. Vui lòng đọc và đồng ý với toàn bộ Điều khoản dịch vụ và Chính sách Bảo mật trước khi sử dụng. Những điểm chính:\n· Thu thập và sử dụng: Để cung cấp các chức năng cơ bản như phát video trực tiếp và phát lại video, chúng tôi thu thập các thông tin cá nhân như video ghi hình, hình ảnh video, thông tin thiết bị và nhật ký thao tác, và chỉ sử dụng cho các mục đích nêu trên;\n· Lưu trữ: Dữ liệu của bạn được lưu trên máy chủ tại khu vực đăng ký tài khoản và chỉ được lưu giữ trong thời gian ngắn nhất cần thiết để đạt được mục đích xử lý;\n· Quyền của bạn: Bạn có thể xóa thiết bị trong trang cài đặt thiết bị, truy cập, chỉnh sửa hoặc xóa thông tin cá nhân trong thông tin tài khoản tại trung tâm cá nhân, và yêu cầu xóa tài khoản.\nNếu bạn đồng ý, hãy nhấn \"Đồng ý và tiếp tục\"; nếu không, hãy nhấn \"Không đồng ý và thoát\", nhưng bạn sẽ không thể sử dụng các dịch vụ của App."
        "AA1788" -> "đang xem trước"
        "AA1799" -> "Các tính năng mới đang đến!"
        "AA1821" -> "Sau khi đóng, video hoặc hình ảnh sẽ không còn được tải lên Cloud khi sự kiện xảy ra."
        "AA1832" -> "gói miễn phí đã được nhận thiết bị"
        "AA1843" -> "Đi đổi mới"
        "AA1854" -> "Tải về"
        "AA1865" -> "Hủy đăng xuất"
        "AA1876" -> "Không có thẩm quyền giám sát"
        "AA1887" -> "ánh sáng"
        "AA1931" -> "Mở dịch vụ đám mây, không cần thẻ nhớ, xem lại bất cứ lúc nào"
        "AA1942" -> "chưa có nội dung"
        "AA1953" -> "Cả ngày"
        "AA1997" -> "Bản ghi đám mây"
        "AA2008" -> "Công tắc phát hiện thông minh cho \"%s\" đang tắt. Vui lòng bật nó trước khi bật tin nhắn cảnh báo."
        "AA2019" -> "Mật khẩu Wi-Fi gồm 8-16 chữ số"
        "AA2080" -> "Kết nối camera với nguồn hoặc lắp pin"
        "AA2091" -> "Máy ảnh đã bị khóa"
        "AA2107" -> "Đang thêm camera"
        "AA2118" -> "Thêm thông minh"
        "AA2129" -> "Phát hiện thông minh"
        "AA2190" -> "Nhấn dài Lưu hình ảnh, nhập WeChat"
        "AA2206" -> "Kết nối cao cấp"
        "AA2217" -> "Phiếu ưu đãi Dịch vụ đám mây"
        "AA2228" -> "Nhận: Phiếu trải nghiệm 0,1 tệ Dịch vụ đám mây"
        "AA2239" -> "Nâng cấp firmware"
        "AA2316" -> "Tôi đã đồng ý với %s thỏa thuận có liên quan"
        "AA2327" -> "Phát lại"
        "AA2338" -> "1. Chuyển Wi-Fi điện thoại di động sang điểm truy cập camera (\"GW_\" Wi-Fi)"
        "AA2349" -> "Chế độ tự động"
        "AA2404" -> "Xem trước(%s)"
        "AA2415" -> "Không để tia laser tiếp xúc lâu với mắt người"
        "AA2426" -> "Tue"
        "AA2503" -> "Đăng nhập nhanh"
        "AA2514" -> "Lời mời cập nhật firmware"
        "AA2525" -> "Xem cảnh báo tự động quay một đoạn video mở đầu"
        "AA2547" -> "Đã thoát đàm thoại"
        "AA2558" -> "{count, plural, other {Ghi hình liên tục 24/7 trong # ngày}}"
        "AA2569" -> "Giám sát thời gian thực, chia sẻ mặc định"
        "AA2602" -> "Nhấp nháy 3 lần"
        "AA2613" -> "Khôi phục PTZ"
        "AA2624" -> "Chỉnh sửa hiện tại chưa được lưu, có chắc muốn thoát không?"
        "AA2635" -> "Đã phát hiện mức pin thấp, vui lòng đảm bảo thiết bị được cắm vào bộ đổi nguồn\nĐể tránh làm hết pin quá nhanh, đã tự động chuyển sang chế độ tiết kiệm pin."
        "AA2646" -> "Xin chào"
        "AA2657" -> "Xem Thực Tế"
        "AA2668" -> "[%s] Pin yếu, đã chuyển sang chế độ tiết kiệm pin."
        "AA2679" -> "Phương thức thêm khác"
        "AA2712" -> "2. Nhấn vào “Cài đặt WLAN”"
        "AA2723" -> "Thêm qua Wi-Fi"
        "AA2734" -> "Nâng cấp firmware không thành công, nên tắt nguồn khởi động lại rồi thử lại"
        "AA2745" -> "để thuận tiện xác định vấn đề"
        "AA2756" -> "2. Pin của thiết bị lớn hơn 30%"
        "AA2767" -> "1. Thiết bị đang sạc"
        "AA2778" -> "Hiện tại là sự kiện đám mây miễn phí, phát lại có thể xem video hoàn chỉnh"
        "AA2789" -> "Nạp ngay"
        "AA2811" -> "Độ sáng"
        "AA2822" -> "Ưu điểm của SIM tích hợp"
        "AA2833" -> "Phát hiện \"%s\" không giống với múi giờ hiện tại của điện thoại. Có muốn đồng bộ hóa thiết bị với múi giờ của điện thoại không?"
        "AA2844" -> "Khá tốt"
        "AA2855" -> "Dung lượng pin"
        "AA2866" -> "Cho phép truy cập vị trí, tự động lấy tên Wi-Fi hiện tại của điện thoại"
        "AA2877" -> "Khởi động lại thiết bị. Nếu đèn báo không nhấp nháy, vui lòng sạc pin một lúc rồi thử lại."
        "AA2888" -> "Cài đặt tắt máy"
        "AA2899" -> "Thiết bị ở chế độ ngủ, chỉ khi xem giám sát mới đánh thức thiết bị"
        "AA2910" -> "Tín hiệu hiện tại yếu, nên chuyển đổi nhà mạng"
        "AA2921" -> "Nhìn không rõ? Đổi cái khác"
        "AA2932" -> "Chọn tất cả các loại áp dụng"
        "AA2943" -> "Không có gì"
        "AA2954" -> "Bluetooth"
        "AA2976" -> "Cửa đã mở"
        "AA2987" -> "Lỗi mạng"
        "AA2998" -> "Kết nối nguồn điện vào dây cuối"
        "AA3009" -> "Không chọn Wi-Fi 5G để tránh không thể kết nối mạng"
        "AA3070" -> "Thêm hình nền mới"
        "AA3081" -> "Cài đặt lại"
        "AA3092" -> "Mạng khác"
        "AA3108" -> "Đang %s, vui lòng chờ"
        "AA3119" -> "Chuyển đổi hiển thị"
        "AA3180" -> "Tên Latin:"
        "AA3191" -> "Đuổi Sóc"
        "AA3207" -> "Sau khi bật sự kiện báo động, có thể đóng khung sóc trong màn hình giám sát."
        "AA3218" -> "Đổi mật khẩu"
        "AA3229" -> "Vui lòng kiểm tra kết nối mạng có bình thường hay không, tín hiệu có ổn định hay không"
        "AA3290" -> "%sK"
        "AA3306" -> "Định dạng thẻ nhớ sẽ xóa toàn bộ dữ liệu trên thẻ. Thao tác này không thể khôi phục. Bạn có chắc chắn muốn định dạng không?"
        "AA3317" -> "Đang khởi tạo 4G, vui lòng chờ trong giây lát"
        "AA3328" -> "Không lặp lại"
        "AA3339" -> "Phiên mới"
        else -> null
    }

    /**
     * Returns the Vietnamese text stored for key, or null when key is not listed here. That
     * includes the empty string and keys that differ only in letter case, because matching is
     * exact string equality. A null result means this table has no entry for the key. It is not an
     * empty text, so callers must handle it rather than show it. The numeric suffixes are sparse
     * and unordered by meaning, so a key's position in this list tells nothing about its
     * neighbours.
     */
    private fun readBucket7(key: String): String? {
        // Each key may appear only once. If a key were listed twice, the first matching branch
        // would win and the later text would never be returned. Some texts are templates, not
        // final strings. Those with "%s" expect one argument substituted in positional format
        // style. AA1822 uses ICU plural syntax with only the "other" category, so every count
        // takes the same wording, and "#" becomes the count: count = 10 gives "Tên không được vượt
        // quá 10 ký tự". Texts containing "\n" carry a hard line break that the view will render.
        // Escaped quotes are part of the displayed text.
        return when (key) {
            "AA7" -> "Thiết bị đã được thêm thành công"
            "AA18" -> "Prinodex"
            "AA29" -> "Đang gọi"
            "AA90" -> "Vui lòng nhập số điện thoại"
            "AA106" -> "Thao tác không đúng có thể dẫn đến thiết bị ngừng kết nối, bạn muốn tiếp tục?"
            "AA117" -> "Thiết lập mạng"
            "AA128" -> "Mật khẩu cũ sai"
            "AA139" -> "Điện thoại đăng ký"
            "AA216" -> "Tự động nâng cấp"
            "AA227" -> "Thiết lập cảnh báo"
            "AA238" -> "Cài đặt lưu trữ"
            "AA249" -> "Chuông cửa"
            "AA304" -> "Địa chỉ SMTP sai"
            "AA315" -> "Hãy nhập mật khẩu Wi-Fi mới"
            "AA326" -> "Hãy nhập tên mới"
            "AA348" -> "Tin tức"
            "AA359" -> "Ra ngoài"
            "AA403" -> "Ở trạng thái này không thể thêm điểm ghi nhớ"
            "AA414" -> "Thêm bố trí"
            "AA425" -> "Điều khiển ánh sáng đèn LED"
            "AA436" -> "Tên miền hoặc IP"
            "AA447" -> "Hiển thị"
            "AA458" -> "Cửa từ"
            "AA469" -> "Thêm thiết bị mới"
            "AA502" -> "Kết nối Wi-Fi"
            "AA513" -> "Không có thiết bị tôi cần bổ sung?"
            "AA535" -> "3. Hãy đảm bảo thiết bị và di động cùng kết nối mạng modem"
            "AA557" -> "Cập nhật thất bại"
            "AA568" -> "Quy cách điện thoại và hòm thư không đúng"
            "AA601" -> "Không thể kết nối Hotspot"
            "AA612" -> "Chia sẻ thành công"
            "AA623" -> "Đóng"
            "AA667" -> "Tham số truyền lên máy chủ"
            "AA711" -> "Bỏ qua, chuyển đổi sang chế độ máy không nối mạng"
            "AA733" -> "Thời gian của video quá ngắn"
            "AA744" -> "Mật khẩu quản lý thiết bị là gì?"
            "AA810" -> "Liên kết hoặc mã QR vô hạn"
            "AA821" -> "Số phiên bản"
            "AA843" -> "mức đọ rõ ràng"
            "AA865" -> "Loại câu hỏi"
            "AA876" -> "4. Nếu thiết bị đã được thêm từ trước, đầu tiên, hãy xóa thiết bị khỏi danh sách thiết bị"
            "AA887" -> "Nghe gợi ý \"Không thể kết nối Wi-Fi \"?"
            "AA898" -> "Hãy nhập tên khóa (trong vòng 10 ký tự)"
            "AA931" -> "Cài đặt chung"
            "AA942" -> "Vui lòng nhập email"
            "AA953" -> "Đăng nhập và tạo liên hệ với tài khoản %s"
            "AA964" -> "Mã QR"
            "AA975" -> "Cảm biến từ xa"
            "AA1019" -> "Nâng cấp trong nền"
            "AA1080" -> "Chấp nhận tin nhắn thiết bị"
            "AA1118" -> "Bước 1 Chuẩn bị thiết bị"
            "AA1190" -> "Cài đặt bảo vệ"
            "AA1206" -> "Lưu cài đặt"
            "AA1217" -> "5 phút"
            "AA1305" -> "2. Xin điều chỉnh to âm lượng di động, và giữ môi trường xung quanh yên tĩnh, bảo đảm thiết bị có thể “nghe” thấy sóng âm"
            "AA1316" -> "Dừng cập nhật"
            "AA1327" -> "Lập tức nâng cấp an toàn"
            "AA1349" -> "Bây giờ đi thêm vào lại"
            "AA1404" -> "Một số người ở lại phát hiện"
            "AA1459" -> "Bắt đầu dịch vụ Dịch vụ đám mây, bạn có\nthể xem phát lại mà không cần thẻ TF"
            "AA1503" -> "Thứ 3"
            "AA1525" -> "Vượt quá giới hạn thời gian tải về"
            "AA1558" -> "Bấm để thêm lưu ý"
            "AA1602" -> "Sau khi mở, bạn có thể ghi và phát lại các bản ghi video theo gói mà không cần lắp thẻ nhớ"
            "AA1613" -> "Mở dịch vụ Dịch vụ đám mây, bạn có thể xem phát lại mà không cần thẻ nhớ"
            "AA1624" -> "Hình ảnh mượt mà"
            "AA1657" -> "Không có thẻ nhớ bị hư hỏng hoặc bị đánh cắp"
            "AA1668" -> "Mua bộ nhớ đám mây"
            "AA1679" -> "Được chấp nhận"
            "AA1712" -> "Nếu thiết bị này đã được tự động trả tiền cho các dịch vụ Cloud, bạn có thể tự tắt thiết bị trong \"Lưu trữ Cloud - Dịch vụ đám mây của tôi - Quản lý trả tiền\"."
            "AA1723" -> "Tất cả tài liệu cá nhân và thông tin lịch sử của bạn sẽ không được lấy"
            "AA1734" -> "Những điều bạn cần biết sau khi gạch bỏ tài khoản:"
            "AA1745" -> "Thời gian kết thúc"
            "AA1756" -> "Thẻ SIM có hiệu lực không và dữ liệu có đủ không"
            "AA1778" -> "Điều khoản dịch vụ"
            "AA1789" -> "đang tải cứng"
            "AA1800" -> "Bật phát hiện thông minh. Khi phát hiện bất thường, đám mây sẽ ghi lại video hoặc hình ảnh để bạn luôn cập nhật hoạt động mới nhất mọi lúc."
            "AA1811" -> "Bật phát hiện thông minh trên đám mây"
            "AA1822" -> "Tên không được vượt quá {count, plural, other {# ký tự}}"
            "AA1833" -> "Thất bại trong việc nhận được một gói miễn phí"
            "AA1844" -> "%s sử dụng"
            "AA1855" -> "Phát hiện thay đổi màn hình"
            "AA1866" -> "Mở trong %s"
            "AA1877" -> "Treo lên"
            "AA1888" -> "vị trí thường giám sát"
            "AA1899" -> "Kết nối được chia"
            "AA1921" -> "Chọn mục đích sử dụng để nhận dịch vụ phù hợp hơn."
            "AA1932" -> "Dịch vụ đám mây chưa được kích hoạt"
            "AA1943" -> "Phiên bản hiện tại không còn hỗ trợ đăng nhập nhanh bằng Facebook nữa. Bạn có thể đăng nhập lại bằng email hoặc số điện thoại được liên kết hoặc truy cập GooglePlay để tải xuống Prinodex. Bạn có chắc chắn muốn đăng xuất không?"
            "AA1954" -> "Tài khoản hoặc mật khẩu không chính xác"
            "AA1998" -> "Sau khi tắt, nội dung ghi hình sẽ không được tải lên máy chủ đám mây, chỉ ghi lại thời điểm xảy ra sự kiện và loại sự kiện."
            "AA2009" -> "Cần bật chức năng \"Bản ghi đám mây\" trước"
            "AA2070" -> "Wi-Fi chưa được kết nối"
            "AA2092" -> "Máy ảnh đã bị người dùng khác khóa, vui lòng nhấn và giữ nút \"reset\" máy ảnh sau 120 giây để đặt lại và thử lại"
            "AA2108" -> "Bạn có chắc muốn thoát khỏi quá trình thêm này không\nHãy kiên nhẫn chờ đợi, một lát nữa sẽ có kết quả"
            "AA2119" -> "Không tìm thấy \"GW_AP_XXXX\""
            "AA2180" -> "Không tìm thấy thông tin Wi-Fi liên quan~"
            "AA2191" -> "Chú ý đến số lượng công cộng chính thức của Prinodex"
            "AA2207" -> "Kết nối cao cấp"
            "AA2218" -> "Quay video khi phát hiện màn hình  thay đổi"
            "AA2229" -> "ID camera, cập nhật firmware, IP mạng cục bộ"
            "AA2290" -> "Đã lưu vào"
            "AA2306" -> "Thông tin cảnh báo có thể được ghi lại sau khi bật công tắc bảo vệ thông minh"
            "AA2317" -> "Sau khi tải thành công, có thể tới \"Của Tôi/Album\" để xem"
            "AA2339" -> "2. Trả về ứng dụng sau khi kết nối Hotspot thành công"
            "AA2405" -> "Chụp ảnh"
            "AA2416" -> "Không nhắc lại nữa"
            "AA2427" -> "Wed"
            "AA2438" -> "Lật bằng tay nhé!"
            "AA2504" -> "Đăng nhập bằng tài khoản khác/đăng ký"
            "AA2515" -> "%s đã trực tuyến. Xem thông tin cập nhật >>"
            "AA2526" -> "Đề gần màn hình"
            "AA2537" -> "Tiếng chó sủa"
            "AA2548" -> "Chế độ đàm thoại"
            "AA2559" -> "1. Quay video 24h một ngày"
            "AA2603" -> "Nhấp nháy liên tục"
            "AA2614" -> "Thông tin thiết bị của bạn sẽ chỉ được lưu trữ trên máy chủ tại địa điểm đăng ký và không thể chỉnh sửa sau khi xác nhận."
            "AA2625" -> "Hiển thị khu vực bảo vệ trên màn hình điều khiển"
            "AA2647" -> "PTZ"
            "AA2658" -> "Kéo biểu tượng để sắp xếp"
            "AA2669" -> "[%s] Đã phát hiện lửa, nhấn để xem>>"
            "AA2702" -> "Nhấn lần nữa để thoát Ứng dụng"
            "AA2713" -> "3. Nhấn vào Wi-Fi hiện tại của điện thoại"
            "AA2724" -> "Thêm qua dây mạng"
            "AA2735" -> "Hình ảnh được chọn là đối tượng điều khiển PTZ"
            "AA2746" -> "Đối phương đã tắt màn hình"
            "AA2768" -> "Cấp quyền lưu trữ để sử dụng các tính năng như lưu/nhận tệp một cách bình thường"
            "AA2779" -> "Hiện tại là video đám mây miễn phí, phát lại có thể xem video hoàn chỉnh"
            "AA2801" -> "Gia hạn Kết nối cao cấp"
            "AA2812" -> "Nhấp nháy với tốc độ không đổi (1s/lần)"
            "AA2823" -> "Tiếp tục yêu cầu tính tương thích"
            "AA2834" -> "Lưu ý: Việc điều chỉnh múi giờ của thiết bị sẽ ảnh hưởng đến màn hình OSD"
            "AA2845" -> "Bình thường"
            "AA2856" -> "Tổng thời gian thức"
            "AA2867" -> "Không có quyền truy cập ảnh, vui lòng bật trong cài đặt"
            "AA2878" -> "Đảm bảo tín hiệu 4G ở khu vực lắp đặt thiết bị  bình thường."
            "AA2889" -> "Cài đặt thời gian tắt máy"
            "AA2900" -> "Để thiết lập chế độ làm việc, thiết bị phải đáp ứng các điều kiện tương ứng:"
            "AA2911" -> "Đổi nhà mạng"
            "AA2922" -> "Vui lòng nhập"
            "AA2933" -> "Hình dạng người"
            "AA2944" -> "Video này sẽ được gửi để đào tạo mô hình thuật toán nhằm cải thiện trải nghiệm nhận diện và sẽ không được sử dụng cho các mục đích khác. Việc gửi có nghĩa là đồng ý."
            "AA2955" -> "Lưu trữ"
            "AA2966" -> "Máy ảnh"
            "AA2977" -> "Thất bại, vui lòng thử lại"
            "AA2988" -> "Nhấp nháy Đỏ-Xanh"
            "AA2999" -> "Lắp thiết bị vào đui đèn"
            "AA3060" -> "Cho phép truy cập quyền thiết bị gần đó để sử dụng chức năng thêm thiết bị bình thường"
            "AA3071" -> "Cài đặt đồng hồ và lịch"
            "AA3082" -> "Hình nền được đề xuất"
            "AA3093" -> "Làm mới"
            "AA3109" -> "Mô-đun 4G bất thường, vui lòng liên hệ nhà bán"
            "AA3170" -> "Chưa có nội dung nhập"
            "AA3181" -> "Cấp độ phân loại:"
            "AA3192" -> "Khi phát hiện sóc, thiết bị sẽ tự động bật đèn trắng và giọng nói."
            "AA3208" -> "Sau khi bật sự kiện báo động, có thể đóng khung động vật trong màn hình giám sát."
            "AA3219" -> "Nhập mật khẩu hiện tại"
            "AA3280" -> "Định dạng hiển thị thời gian"
            "AA3291" -> "Ghi hình thẻ nhớ"
            "AA3307" -> "Đăng ký dịch vụ đám mây để bật ghi hình"
            "AA3318" -> "Đã nghe, tiếp tục đợi"
            "AA3329" -> "Ghi thẻ SD"
            "AA3390" -> "Khi bật RTSP, các ứng dụng khác có thể truy cập thiết bị qua thông tin kết nối. Hãy đảm bảo mạng hiện tại an toàn."
            else -> null
        }
    }

    // Maps message keys in the AA-series to their Vietnamese display strings; null when the key is not in this bucket.
    private fun readBucket8(key: String): String? {
        // Each branch compares key with equals, so the first exact match returns its text, and any
        // other key, including the empty string, reaches else and yields null. AA316 holds three
        // numbered steps separated by "\n", each break preceded by a space. AA3270 and AA3391 are
        // ICU plural patterns with only the other form: a count of 45 gives "45 phút" and "Khoảng
        // thời gian 45 giây". AA1834 is English text and is returned as is.
        return when (key) {
            "AA8" -> "Hòm thư cảnh báo"
            "AA19" -> "Khu vực"
            "AA80" -> "ID bị vô hiệu hóa"
            "AA91" -> "Nhập mật khẩu Wi-Fi"
            "AA107" -> "Liên kết với số điện thoại"
            "AA206" -> "Ngoại tuyến"
            "AA217" -> "Nhập mật khẩu người xem"
            "AA228" -> "Cài đặt"
            "AA239" -> "Dung lượng thẻ SD"
            "AA305" -> "Số cổng ở giữa 0~65535"
            "AA316" -> "1. Sau khi được sửa đổi thành công, những âm thanh thiết bị \"ding\" giai điệu, và khởi động lại \n2. Sau khi khởi động lại APP sẽ trở lại vào danh sách các thiết bị \n3. Đến danh sách Wi-Fi điện thoại, thiết bị hotspot AP với một mật khẩu mới"
            "AA327" -> "Tên quá dài"
            "AA338" -> "Chuyển đổi sang chế độ hoạt động độc lập"
            "AA349" -> "Cửa hàng trực tuyến"
            "AA404" -> "Từ bỏ"
            "AA415" -> "Thay đổi bố trí"
            "AA426" -> "Độ nhạy của PIR"
            "AA437" -> "Vui lòng nhập tên miền hoặc địa chỉ IP"
            "AA448" -> "Giấu"
            "AA459" -> "Bộ cảm biến khói"
            "AA514" -> "Mật khẩu khởi tạo thường ở trên nhãn phía dưới cùng hoặc phía sau của thiết bị"
            "AA536" -> "Từ bỏ bổ sung"
            "AA547" -> "Thiết bị đang tiếp nhận và kết nối với Wi-Fi,\n quá trình kết nối khoảng 1-2 phút, vui lòng kiên nhẫn chờ đợi"
            "AA558" -> "Tài khoản đã vô hiệu lực, vui lòng đăng ký lại tài khoản"
            "AA569" -> "Vui lòng nhập mật khẩu thiết bị"
            "AA602" -> "Hãy giữ điện thoại gần và thử kết nối lại bằng tay"
            "AA613" -> "Chia sẻ thất bại"
            "AA624" -> "Hòm thư khác"
            "AA712" -> "Thiết bị sắp được chuyển đổi sang chế độ máy không nối mạng, ở chế độ này, điện thoại chi có thể thông qua Wi-Fi hotpot kết nối thiết bị để tiến hành đăng nhập"
            "AA734" -> "Phản hồi câu hỏi"
            "AA745" -> "1. Mật khẩu quản lý là một mật khẩu xác minh danh tính để xem, phát lại và cài đặt máy ảnh. Để đảm bảo sự riêng tư của quý vị, vui lòng không tiết lộ mật khẩu một cách dễ dàng."
            "AA767" -> "Thiết bị này đã bị tài khoản khác ràng buộc, phải gỡ ra thì mới có thể tiếp tục sử dụng"
            "AA811" -> "Camera này hiện tại không khả dụng, bạn có thể yêu cầu chủ nhân chia sẻ lại một lần nữa"
            "AA822" -> "Kích vào để xem nội dung cập nhật"
            "AA844" -> "Mật mã RTSP"
            "AA855" -> "lựa chọn một hình ảnh từ album"
            "AA866" -> "Hãy chọn loại câu hỏi"
            "AA877" -> "Phát hiện phiên bản mới"
            "AA899" -> "Xác định để mở khóa:"
            "AA910" -> "Cài đặt thời gian bật/tắt hàng ngày"
            "AA932" -> "Thông tin"
            "AA943" -> "Đăng ký bằng điện thoại di động"
            "AA954" -> "Xin chào %s"
            "AA965" -> "Số sê-ri"
            "AA976" -> "Khả dụng trong việc tổ chức và triệt thoái quân đồn trú"
            "AA998" -> "%s ủy quyền thất bại"
            "AA1070" -> "Thiết bị của bạn đã bị máy chủ xóa, hãy chia sẻ lại"
            "AA1081" -> "Điều khiển khóa thiết bị"
            "AA1092" -> "Kiểm tra thiết bị của tôi"
            "AA1108" -> "Tắt đèn vào ban ngày, và bật vào ban đêm"
            "AA1119" -> "Bước 3 Cấu hình thiết bị"
            "AA1180" -> "Không báo động"
            "AA1191" -> "Cài đặt đẩy"
            "AA1207" -> "Mẹo: thiết lập trang này cần được lưu vào thiết bị. Quá trình đã lưu mất 3-5 giây."
            "AA1229" -> "Nhắc nhở quan trọng"
            "AA1290" -> "2. Khoảng cách di động với thiết bị quá xa. Khoảng cách trong phạm vi 30cm là hợp lý."
            "AA1306" -> "3. Xin đảm bảo nhập mật mã Wi-Fi chính xác. Và modem không thể bật các lựa chọn hạn chế Wi-Fi nối vào như cách ly AP, chống chia mạng, trợ lý WLAN"
            "AA1317" -> "%s nâng cấp an toàn thành công \n hiện có thể chia sẽ thiết bị này bằng một phím rồi!"
            "AA1449" -> "Mã xác nhận sai"
            "AA1504" -> "Thứ 4"
            "AA1515" -> "Phát lại đám mây"
            "AA1526" -> "Tôi muốn phát sóng"
            "AA1537" -> "Vui lòng kết nối thiết bị với nguồn điện"
            "AA1548" -> "Tự động kết nối thất bại"
            "AA1614" -> "Khi camera được lật, nút có thể được bật và màn hình được đảo ngược."
            "AA1625" -> "Bạn cũng có thể bật ghi âm bằng cách lắp thẻ nhớ."
            "AA1636" -> "Bạn chọn Wi-Fi 5G, vui lòng xác nhận xem thiết bị có hỗ trợ dải tần 5G hay không. Nếu nó không được hỗ trợ, việc bổ sung sẽ không thành công. Tiếp tục thêm?"
            "AA1658" -> "Chế độ báo thức"
            "AA1702" -> "1.Nếu bạn là chủ sở hữu thiết bị, bạn có thể thêm lại thiết bị sau khi xóa và đặt lại."
            "AA1713" -> "Lý do gạch bỏ"
            "AA1724" -> "Tải xuống và ghi lại mua hàng của bạn sẽ được làm trống và không thể được phục hồi. Không hoàn lại tiền đã được đưa ra."
            "AA1735" -> "Không thể sử dụng số điện thoại / hộp thư được liên kết với tài khoản gốc và tài khoản bên thứ ba để tiếp tục đăng nhập"
            "AA1746" -> "đóng cài đặt giờ quy định"
            "AA1757" -> "Đã hết thời gian kết nối"
            "AA1768" -> "Phát hiện thông minh"
            "AA1779" -> "Chính sách Bảo mật"
            "AA1801" -> "Tôi đã đồng ý"
            "AA1812" -> "Thiết bị của bạn \"%s\" cần kích hoạt lưu trữ Cloud hình ảnh trước khi bạn có thể trải nghiệm sự trông nom thông minh"
            "AA1834" -> "System Maintenance"
            "AA1845" -> "T2"
            "AA1889" -> "đèn Garage"
            "AA1900" -> "Tên thiết bị không thể chứa các ký tự đặc biệt"
            "AA1922" -> "Giới hạn truy cập"
            "AA1933" -> "Video được lưu trữ trên đám mây, xem lại bất cứ lúc nào"
            "AA1955" -> "Tài khoản đã được sử dụng"
            "AA1999" -> "Sau khi tắt, nội dung ghi hình sẽ không được tải lên máy chủ đám mây. Đồng thời tất cả các chức năng liên quan đến đám mây của thiết bị sẽ bị hạn chế và không khả dụng. Bạn có chắc chắn muốn tắt ghi hình đám mây không?"
            "AA2060" -> "Kiểm tra ngay"
            "AA2082" -> "Bước 2"
            "AA2109" -> "Thêm lại"
            "AA2170" -> "Xác minh không thành công"
            "AA2181" -> "Vui lòng chia sẻ máy ảnh khi thiết bị kết nối mạng~"
            "AA2208" -> "Kết nối cao cấp của bạn đã hết hạn"
            "AA2219" -> "Sau khi khởi động lại, camera sẽ tạm thời chuyển sang chế độ ngoại tuyến và kết nối lại"
            "AA2280" -> "Kết nối cao cấp"
            "AA2291" -> "\"Của Tôi/Album\""
            "AA2307" -> "Không còn nội dung nào nữa"
            "AA2318" -> "Đang tải xuống, có thể xem trong \"Của Tôi/Album\" sau giây lát"
            "AA2390" -> "Gửi"
            "AA2406" -> "Phim máy ảnh"
            "AA2417" -> "Đã hiểu"
            "AA2428" -> "Thur"
            "AA2505" -> "Không đồng ý"
            "AA2516" -> "Có hiệu lực cho đến khi:"
            "AA2527" -> "Để xa màn hình"
            "AA2538" -> "Nhập tên/ID tìm kiếm thiết bị"
            "AA2549" -> "chế độ giọng nói"
            "AA2604" -> "Luôn sáng"
            "AA2615" -> "Vui lòng chọn khu vực thực tế của bạn để đăng ký/đăng nhập vào tài khoản"
            "AA2626" -> "Theo mặc định, toàn bộ khu vực sẽ phát hiện các sự kiện và việc phát hiện khu vực được chỉ định có thể cài đặt theo các cách sau"
            "AA2637" -> "Không nạp tiền"
            "AA2703" -> "Hiện tại là video đám mây miễn phí 4 giây"
            "AA2714" -> "4. Chụp lại màn hình sau khi thấy mã QR"
            "AA2725" -> "Thêm qua bluetooth"
            "AA2736" -> "Nhấn đúp để hiển thị toàn màn hình"
            "AA2747" -> "Trả lời video"
            "AA2769" -> "Cấp quyền truy cập camera để sử dụng các tính năng như chụp ảnh, quét mã QR, gọi video một cách bình thường"
            "AA2802" -> "Không nhấp nháy?"
            "AA2813" -> "Sẵn sàng kết nối"
            "AA2824" -> "Sử dụng sim đi kèm"
            "AA2835" -> "Đồng bộ ngay"
            "AA2846" -> "Hơi yếu"
            "AA2857" -> "Thời lượng cảnh báo"
            "AA2868" -> "Lưu ý: Lần đầu thêm thiết bị cần đợi 2-3 phút"
            "AA2879" -> "Đảm bảo rằng thiết bị được kết nối đúng với nguồn điện(Thiết bị sẽ ngoại tuyến trong thời gian ngắn trong quá trình nâng cấp, vui lòng không tắt nguồn)"
            "AA2901" -> "Điều kiện giới hạn"
            "AA2912" -> "Chế độ nhìn đêm"
            "AA2923" -> "Chế độ đủ màu"
            "AA2934" -> "Khuôn mặt"
            "AA2956" -> "Sau khi bật, có thể giúp lưu ảnh chụp màn hình và video"
            "AA2967" -> "Cài Đặt Quyền Riêng Tư"
            "AA2978" -> "Chuyển đổi quá thường xuyên, vui lòng thử lại sau 15 phút"
            "AA2989" -> "Đang nâng cấp"
            "AA3050" -> "1. Các dịch vụ giá trị gia tăng vẫn thuộc tài khoản và thiết bị ban đầu. Để tiếp tục sử dụng, hãy thêm lại thiết bị hoặc chuyển dịch vụ. Nếu không, dịch vụ sẽ tiếp tục cho đến khi hết hạn.\n2. Tự động gia hạn sẽ bị hủy và bạn sẽ không bị tính phí cho chu kỳ tiếp theo. Việc gia hạn cho nhiều thiết bị cũng sẽ bị hủy. (Lưu ý: Đối với đăng ký qua App Store, bạn phải đăng nhập vào tài khoản đã đăng ký để hủy thủ công.)\n3. Các bản ghi sự kiện trên đám mây vẫn thuộc tài khoản và thiết bị ban đầu. Thêm lại thiết bị để xem chúng. Chúng sẽ tự động bị xóa theo cơ chế ban đầu nếu không được xóa thủ công."
            "AA3061" -> "Tắt"
            "AA3072" -> "Căn giữa và phóng to"
            "AA3083" -> "Thêm lại sau khi khởi động lại bộ định tuyến"
            "AA3094" -> "Chia sẻ thiết bị"
            "AA3160" -> "Hoặc thử đặt APN"
            "AA3171" -> "Nhận dạng thông minh"
            "AA3182" -> "Môi trường sống:"
            "AA3193" -> "Đang tải (%s%%)"
            "AA3209" -> "Đặc quyền trả phí"
            "AA3270" -> "{count, plural, other {# phút}}"
            "AA3281" -> "24 giờ"
            "AA3292" -> "Dung lượng thẻ"
            "AA3308" -> "Dịch vụ đám mây sử dụng tài nguyên bên thứ ba và cần thanh toán"
            "AA3319" -> "Không nghe thấy giọng nói này"
            "AA3380" -> "Chưa chọn khu vực"
            "AA3391" -> "{count, plural, other {Khoảng thời gian # giây}}"
            else -> null
        }
    }

    /**
     * Returns the Vietnamese text for an exact, case-sensitive key match, or null for any key not
     * listed here, including the empty string, so callers must handle a miss. Keys are not
     * contiguous: AA12 or AA67, for example, fall through to null. Values are kept as raw
     * patterns, and the caller has to fill them in before display. Some use positional
     * placeholders such as %1\$s and %2\$s. The backslash keeps Kotlin from reading the dollar
     * sign as a string template, so the stored text is %1$s. Others use a single %s, which takes
     * one argument. Entries like "{count, plural, other {# phút}}" are ICU plural messages in
     * which # becomes the count, so a count of 5 gives "5 phút". They list only the "other"
     * category because Vietnamese has no singular/plural distinction in CLDR. Embedded \n
     * sequences are real line breaks in the text. Two keys can map to the same text, as AA155 and
     * AA2410 both do, so a value does not identify its key.
     */
    private fun readBucket1(s: String): String? = when(s) {
        "AA1"      ->"Prinodex là phần mềm theo dõi video thời gian thực do Northwind Labs. Bằng cách sử dụng Prinodex, bạn có thể xem video trực tiếp, phát lại video, nhận báo thức để phát hiện rủi ro bảo mật kịp thời và chia sẻ thiết bị với bạn bè và người thân. Cho dù bạn đang ở đâu, bạn quan tâm đến điều gì."
        "AA23"     ->"Phòng ngủ"
        "AA34"     ->"Thay đổi"
        "AA45"     ->"Kéo xuống để làm mới"
        "AA56"     ->"Ngày"
        "AA78"     ->"Giờ"
        "AA89"     ->"Nhập mật khẩu cũ"
        "AA111"    ->"Điện thoại của tôi"
        "AA122"    ->"Không có tập tin tiếp theo"
        "AA133"    ->"Thao tác thất bại"
        "AA155"    ->"Từ chối"
        "AA166"    ->"Thời gian biểu"
        "AA177"    ->"Thời gian bắt đầu"
        "AA188"    ->"Lập tức cập nhật"
        "AA199"    ->"Cửa sổ"
        "AA210"    ->"Cảnh báo điện áp thấp"
        "AA221"    ->"Cảnh báo có dây"
        "AA232"    ->"Số người phát tín hiệu cảnh báo đã đầy"
        "AA243"    ->"Muốn xóa thẻ SD không? Nếu xóa bạn sẽ mất tất cả dữ liệu đã lưu trữ!"
        "AA254"    ->"Thiết bị"
        "AA265"    ->"Đối phương tắt máy"
        "AA276"    ->"Trung bình"
        "AA287"    ->"Hủy bỏ phát tín hiệu"
        "AA298"    ->"Không cài mã"
        "AA320"    ->"SMTP hoặc mật khẩu không phù hợp"
        "AA331"    ->"Vui lòng chuyển đổi sang mạng điện thoại"
        "AA342"    ->"Vui lòng kiểm tra mạng điện thoại!"
        "AA353"    ->"Thứ 4"
        "AA364"    ->"Thêm điểm thời gian"
        "AA386"    ->"Cảnh báo độ ẩm"
        "AA397"    ->"Cập nhật lần trước:"
        "AA430"    ->"Đèn chỉnh bằng tay"
        "AA441"    ->"Lấy mã xác nhận"
        "AA452"    ->"Đang quay video, không thể định dạng"
        "AA463"    ->"Phích cắm"
        "AA474"    ->"Ấn xác nhận, kích hoạt sẽ thêm bộ cảm biến"
        "AA485"    ->"Của tôi"
        "AA496"    ->"Hãy chọn ít nhất một tập tin"
        "AA540"    ->"Định dạng"
        "AA551"    ->"Điểm thời gian này đã tồn tại"
        "AA562"    ->"Xác nhận làm sạch?"
        "AA573"    ->"ID vô hiệu"
        "AA595"    ->"Chất lượng ghi hình"
        "AA760"    ->"Độ sáng mặc định của màn hình"
        "AA793"    ->"Sau khi xóa, người dùng này sẽ không thể nào truy cập vào thiết bị của bạn, có tiếp tục không?"
        "AA809"    ->"Mã QR hoặc liên kết đã thất bại, bạn có thể  yêu cầu chủ nhân chia sẻ lại một lần nữa"
        "AA870"    ->"Sự cố Phân phối Mạng"
        "AA892"    ->"Chức năng mới"
        "AA908"    ->"Quyết định xóa cài đặt thời gian?"
        "AA991"    ->"Lưu thành công"
        "AA1002"    ->"Bạn chưa cài đặt %1\$s, vui lòng cài đặt %2\$s trước"
        "AA1013"    ->"Thao tác cử chỉ xoay dọc"
        "AA1046"    ->"Làm mới mã vạch"
        "AA1101"    ->"Lựa chọn chế độ đèn"
        "AA1123"    ->"Bấm để thêm biệt hiệu"
        "AA1145"    ->"Đảm bảo thiết bị ở gần bộ định tuyến và mạng khỏe"
        "AA1156"    ->"Đã hết thời gian kết nối>_<"
        "AA1167"    ->"Xác minh mật khẩu thiết bị"
        "AA1189"    ->"Đã đóng"
        "AA1200"    ->"Nhận báo động"
        "AA1211"    ->"Khi xảy ra bất thường, thiết bị sẽ thông báo cho bạn theo cách này."
        "AA1255"    ->"Không báo động trong vòng 10 giây"
        "AA1266"    ->"Kết nối lại thiết bị"
        "AA1277"    ->"Bạn có thể giải quyết vấn đề bằng cách làm như sau:"
        "AA1288"    ->"2. Xin ấn giữ lỗ Reset hoặc phím ấn thiết bị, khôi phục thiết bị, cho đến khi thiết bị phát ra tiếng bíp chỉ thị"
        "AA1299"    ->"Sử dụng liên kết có dây"
        "AA1310"    ->"Không tìm thấy mật khẩu: Mặt dưới thiết bị hoặc trong sách hướng dẫn thường có mật khẩu mặc định của thiết bị này. Nếu vẫn không thể tìm thấy, có thể liên hệ tư vấn nhà sản xuất; \n\n nhiều lần nghiệm chứng thất bại:"
        "AA1321"    ->"Ép buộc thử lại"
        "AA1343"    ->"Ép buộc thử lại, nâng cấp thiết bị"
        "AA1354"    ->"Thiết bị đang nâng cấp, cần khoảng 2-3 phút,Thiết bị sẽ ngoại tuyến trong quá trình nâng cấp, xin đừng ngắt điện…"
        "AA1365"    ->"Để bảo mật quyền riêng tư của bạn \n, bạn phải đặt mật khẩu khi bật RTSP"
        "AA1387"    ->"Quyền mở khóa sẽ có hiệu lực sau khi thiết bị được chia sẻ"
        "AA1398"    ->"Một số thiết bị không có truy cập internet không hỗ trợ chuyển sang mạng có dây."
        "AA1464"    ->"Hãy chọn clip video hoàn chỉnh để tải về"
        "AA1486"    ->"Trong hàng đợi"
        "AA1530"    ->"Thêm"
        "AA1552"    ->"Hộp thư chưa được xác minh"
        "AA1585"    ->"3. Có thể không có Wi-Fi gần đó"
        "AA1596"    ->"Liên kết hòm thư"
        "AA1640"    ->"{count, plural, other {# phút}}"
        "AA1651"    ->"Đèn cảnh báo màu đỏ và màu xanh"
        "AA1662"    ->"1. Hãy chắc chắn rằng máy ảnh nhận ra mã QR và nhắc nhở Quét mã thành công"
        "AA1673"    ->"Để thiết bị thêm thành công, bạn cần cho phép việc sử dụng các dịch vụ Location để nhận thông tin Wi-Fi.Cho dù để cho phép việc sử dụng các dịch vụ Location?"
        "AA1684"    ->"Vui lòng nhập số điện thoại / email"
        "AA1750"    ->"Bạn có chắc chắn muốn xóa tất cả nội dung không?"
        "AA1761"    ->"phiên bản mô-đun 4G"
        "AA1772"    ->"sửa chữa tên"
        "AA1860"    ->"Màn hình nhiều kênh"
        "AA1882"    ->"Id thiết bị đã bị vô hiệu"
        "AA1893"    ->"Nhấn và giữ vị trí đã lưu để chỉnh sửa."
        "AA1970"    ->"Chưa mở"
        "AA1981"    ->"Âm lượng thiết bị"
        "AA2014"    ->"Thông báo báo động"
        "AA2025"    ->"Sau khi khởi động lại, thiết bị sẽ tạm thời chuyển sang chế độ ngoại tuyến và kết nối lại"
        "AA2047"    ->"Ưu điểm của dịch vụ đám mây"
        "AA2058"    ->"Nhấp để tắt Sonic Networking"
        "AA2069"    ->"Wi-Fi hiện tại:"
        "AA2102"    ->"Chưa kết nối với Wi-Fi"
        "AA2113"    ->"1. Xác nhận rằng bộ định tuyến và điện thoại di động cùng một mạng\n2. Đảm bảo rằng điện thoại di động và máy ảnh ở gần bộ định tuyến\n3. Thêm lại sau khi khởi động lại bộ định tuyến"
        "AA2124"    ->"Mật khẩu ban đầu thường có trên nhãn ở mặt dưới hoặc mặt sau của máy ảnh"
        "AA2135"    ->"Xác minh bảo mật máy ảnh và App"
        "AA2146"    ->"Xác minh mật khẩu thất bại>_<Vui lòng xác nhận mật khẩu chính xác và thử lại~"
        "AA2168"    ->"Gửi mã xác minh thành công"
        "AA2201"    ->"Theo dõi"
        "AA2212"    ->"Thông dụng trên toàn quốc"
        "AA2223"    ->"Nếu vẫn không tìm thấy, bạn có thể liên hệ với nhà sản xuất để được tư vấn;"
        "AA2234"    ->"Kết nối cao cấp đã kết thúc. Gia hạn để tiếp tục xem"
        "AA2245"    ->"Chưa nâng cấp được firmware, vui lòng thử lại sau"
        "AA2256"    ->"Camera đang ngoại tuyến, vui lòng kiểm tra và thử lại"
        "AA2267"    ->"Thay đổi mật khẩu điểm phát sóng camera"
        "AA2278"    ->"Khi phát hiện thấy sự việc bất thường sẽ đẩy tin nhắn đến điện thoại di động"
        "AA2289"    ->"Thú cưng xuất hiện"
        "AA2300"    ->"Phát hiện thấy hình ảnh thay đổi! Nhấn để xem"
        "AA2311"    ->"Toàn bộ"
        "AA2322"    ->"Dịch vụ đám mây sẽ hết hạn sau {count, plural, other {# ngày}}"
        "AA2333"    ->"Kích hoạt dịch vụ đám mây"
        "AA2344"    ->"1. Bạn có thể xem 4 giây miễn phí. Sau khi kích hoạt dịch vụ đám mây, bạn có thể xem 4 giây"
        "AA2388"    ->"Không tải lên được hình ảnh"
        "AA2399"    ->"Đã gửi thành công, cảm ơn bạn rất nhiều vì đã phản hồi"
        "AA2410"    ->"Từ chối"
        "AA2432"    ->"cần định dạng lại>>"
        "AA2454"    ->"Theo dõi tài khoản chính thức [Prinodex]\nNhận được hồi đáp nhanh hơn và nhiều câu hỏi và câu trả lời"
        "AA2487"    ->"Còn lại {count, plural, other {# giây}}"
        "AA2520"    ->"[%s] Đã phát hiện thấy có thú cưng xuất hiện, nhấp để xem >>"
        "AA2531"    ->"Thoại"
        "AA2542"    ->"Không có quảng cáo"
        "AA2553"    ->"Chế độ cuộc gọi hiện đã được hỗ trợ, hãy chuyển chế độ thoại để trải nghiệm"
        "AA2564"    ->"Thao tác thất bại, thiết bị đã được đặt lại, vui lòng thêm lại"
        "AA2575"    ->"Chia sẻ từ %s"
        "AA2630"    ->"Có thể chỉnh sửa/kéo"
        "AA2641"    ->"Quay lại"
        "AA2652"    ->"Chuông báo khói"
        "AA2663"    ->"Chế độ hồng ngoại"
        "AA2674"    ->"Di chuyển khung"
        "AA2685"    ->"Đèn thiết bị nhấp nháy"
        "AA2696"    ->"Không có tin nhắn"
        "AA2740"    ->"Không bao giờ"
        "AA2751"    ->"Bắt đầu theo dõi video khi phát hiện chuyển động bất thường trong khung hình"
        "AA2762"    ->"Khi phát hiện thấy chuyển động của các vật thể khá lớn mới bắt đầu quay video giám sát, chẳng hạn như người và vật nuôi ở cách đó không xa."
        "AA2784"    ->"Những điều cần lưu ý với camera 4G"
        "AA2850"    ->"Kiểm tra lại"
        "AA2861"    ->"Nhà mạng"
        "AA2872"    ->"1. Thiết bị ngoại tuyến hoặc sự cố mạng sẽ khiến ghi hình thất bại."
        "AA2883"    ->"Khi đạt giới hạn Kết nối cao cấp"
        "AA2894"    ->"Giám sát và ghi âm liên tục FPS thấp; FPS bình thường khi phát hiện chuyển động"
        "AA2960"    ->"Micrô"
        "AA2971"    ->"Do tiêu thụ lưu lượng dữ liệu gây giới hạn tốc độ từ nhà mạng, chất lượng hình ảnh SD được đặt làm mặc định."
        "AA2982"    ->"Nội dung mô tả được tạo bởi AI"
        "AA2993"    ->"Bước 1: Kết nối nguồn"
        "AA3004"    ->"Công tắc chuyển đổi"
        "AA3015"    ->"Bạn đang tận hưởng ưu đãi thiết bị mới"
        "AA3026"    ->"Ngôn ngữ"
        "AA3037"    ->"Không cần Wi-Fi, kết nối qua 4G LTE"
        "AA3048"    ->"Vui lòng xác nhận thiết bị sẽ bị xóa và ảnh hưởng của nó"
        "AA3059"    ->"Kích hoạt Mạng cục bộ – hỗ trợ thiết bị mới Wi-Fi"
        "AA3103"    ->"Kiểm tra mạng 4G"
        "AA3114"    ->"Hướng dẫn"
        "AA3125"    ->"5. Mở khóa điện thoại để hiển thị mật khẩu"
        "AA3136"    ->"Tên APN"
        "AA3147"    ->"Các mạng Wi-Fi không thể sử dụng đã được lọc cho bạn."
        "AA3158"    ->"Nếu lắp thẻ SIM không phải SIM  tặng kèm ngẫu nhiên theo máy: Có thể do các hạn chế của nhà mạng. Chi tiết liên hệ với CSKH"
        "AA3169"    ->"Không còn sự kiện nào nữa"
        "AA3202"    ->"Dùng thử miễn phí"
        "AA3213"    ->"【%s】Phát hiện chim, nhấn để xem>>"
        "AA3224"    ->"Vui lòng xóa camera trước, đặt lại rồi thêm lại thiết bị"
        "AA3235"    ->"Lỗi mạng thẻ SIM. Vui lòng thử lại hoặc gửi phản hồi."
        "AA3246"    ->"Xác nhận tắt"
        "AA3257"    ->"Để quét Bluetooth/LAN, phát hiện và kết nối camera"
        "AA3268"    ->"{count, plural, other {# giây}}"
        "AA3279"    ->"Sau khi bật, thêm dấu thời gian vào video trực tiếp, phát lại, ảnh chụp màn hình và bản ghi"
        "AA3301"    ->"Chất lượng ghi hình cao hơn cho chất lượng hình ảnh tốt hơn và chi tiết phong phú hơn."
        "AA3312"    ->"Đang định dạng..."
        "AA3323"    ->"Bật thông báo trong khoảng thời gian đã cài đặt"
        "AA3334"    ->"Đang suy nghĩ…"
        "AA3345"    ->"Chuyển đến nhân viên tư vấn"
        "AA3356"    ->"Đặt lại camera và thử lại"
        "AA3367"    ->"Sản phẩm không thể mua."
        "AA3378"    ->"Nội dung không đáp ứng yêu cầu. Vui lòng chỉnh sửa và thử lại."
        "AA3389"    ->"và"
        else -> null
        
    }

    /**
     * Returns the stored text for key s exactly as written, or null when s matches no branch.
     * Matching is exact and case-sensitive, so "aa60" or " AA60" gives null even though "AA60" has
     * a value. The keys are not contiguous: "AA60" and "AA71" are present, but "AA61" through
     * "AA70" fall to the else branch. The returned text is a raw template, not display-ready
     * output. "%s", "%1\$s" and "%2\$s" are printf-style slots the caller must fill. The "\$" in
     * the Kotlin source yields a literal dollar sign, so "AA3195" comes out as "(%1$s/%2$s)" and
     * needs two arguments in that order. "AA1902" is an ICU MessageFormat plural pattern, not a
     * printf string. It needs a count argument, and "#" is replaced by that number, so a count of
     * 3 gives "3 người xem". A literal "%" in a value, as in "AA2859" ("Pin dưới 20%"), could be
     * read as a format directive if that text is passed through a printf-style formatter.
     */
    private fun readBucket10(s: String): String? {
        // Kotlin's when on a String compares with equals and takes the first matching branch, so a
        // key listed twice would only ever return its first text. Escapes such as "\n" and "\""
        // inside the values become real newlines and quote characters in the result, so a value
        // like "AA1193" ends with a quote character.
        return when (s) {
            "AA60" -> "Xóa tài khoản phát tín hiệu cảnh báo"
            "AA71" -> "Định dạng hòm thư lỗi"
            "AA82" -> "ID đã quá hạn"
            "AA93" -> "Phiên bản kernel"
            "AA109" -> "Tháng"
            "AA170" -> "Nhập thời gian kết thúc"
            "AA192" -> "Định dạng Video"
            "AA208" -> "Số người đang xem hiện tại:"
            "AA219" -> "Nhập Wi-Fi SSID"

            "AA280" -> "Đồng ý"
            "AA291" -> "Người nhận"

            "AA307" -> "Hãy nhập số cổng"
            "AA318" -> "Mật khẩu người xem không hợp lệ"

            "AA329" -> "Thẻ nhớ"


            "AA390" -> "Hãy dùng ghim nhỏ cắm nhẹ vào lỗ Reset phía dưới cùng hoặc phía sau của thiết bị, cho đến khi thiết bị phát ra âm thanh thông báo."
            "AA406" -> "Thiết lập bố trí"
            "AA417" -> "Đang bổ sung…"
            "AA428" -> "Công tắc PIR"
            "AA439" -> "Không cài mã"







            "AA505" -> "Vui lòng kết nối Wi-Fi đến điện thoại trước"
            "AA516" -> "Đặt lại mật khẩu thành công"

            "AA538" -> "Xác nhận Wi-Fi này chưa cài đặt mật khẩu?"

            "AA549" -> "Dò chuyển động"



            "AA604" -> "Thử kết nối bằng tay"

            "AA615" -> "Hôm nay"

























            "AA703" -> "FHD"
            "AA714" -> "Không tìm thấy bộ định tuyến Wi-Fi, nguyên nhân có thể là:"
            "AA736" -> "Vui lòng cung cấp Email/số di động hoặc thông tin liên lạc khác"

            "AA747" -> "3. Nếu quý vị quên mật khẩu quản lý thiết bị của mình, nhấn nút Reset (Cài đặt lại) vài giây để thêm lại thiết bị theo hướng dẫn và tạo một mật khẩu quản lý mới."
            "AA758" -> "Vào màn hình mặc định tắt âm"
            "AA769" -> "Mật khẩu của thiết bị thông thường ở trên nhãn ở phần lưng hoặc phần đáy của thiết bị"









            "AA802" -> "Ấn giữ ô văn bản, dán liên kết chia sẻ nhận được"































            "AA846" -> "Tắt RTSP"
            "AA857" -> "máy ảnh khác thường"
            "AA868" -> "Sự cố video"
            "AA879" -> "Địa chỉ MAC"
            "AA901" -> "Hãy nhập theo chỉ dẫn"
            "AA912" -> "Chỉnh sửa thời gian bật/tắt hàng ngày"




            "AA945" -> "Không thể nhận được mã xác minh?"

            "AA978" -> "Vd: thiết bị nhận diện khói/thiết bị nhận diện khí ga"









            "AA1050" -> "Lúc phát hiện các tình huống bất thường, cho đèn bật."

            "AA1072" -> "Thời gian chiếu sáng cảm ứng"









            "AA1171" -> "Không hỗ trợ loại thiết bị này"
            "AA1182" -> "Một nút để đặt chế độ cảnh báo"
            "AA1193" -> "Bấm vào \""











            "AA1270" -> "Thiết bị của bạn đã bị chủ sở hữu xóa, vui lòng chia sẻ lại"
            "AA1281" -> "Chọn Wi-Fi có tín hiệu mạnh (một số thiết bị chỉ hỗ trợ Wi-Fi 2.4G), đặt thiết bị và điện thoại di động càng gần bộ định tuyến càng tốt và điền chính xác mật khẩu Wi-Fi để nhanh chóng kết nối thiết bị với Internet"

            "AA1292" -> "2. Xin đảm bảo nhập mật mã Wi-Fi chính xác. Và modem không bật các lựa chọn hạn chế Wi-Fi nối vào như cách ly AP, chống chia mạng, trợ lý WLAN"

            "AA1319" -> "Chia sẻ ngay"










            "AA1391" -> "Khi tắt, bạn sẽ không nhận được bất kỳ tin nhắn cảnh báo nào từ thiết bị này, điều này có thể khiến bạn bỏ lỡ các cảnh báo quan trọng."
















            "AA1490" -> "Hướng dẫn phát lại đám mây"

            "AA1506" -> "Thứ 6"

            "AA1528" -> "Kiểm tra giải pháp"









            "AA1616" -> "Rất thấp"
            "AA1627" -> "đi chú ý"
            "AA1638" -> "Kéo về phát lại ngày hôm trước"







            "AA1704" -> "Người dùng không thể thêm thiết bị của bạn khi xóa, chắc chắn tiếp tục không?"
            "AA1715" -> "App không dễ sử dụng"
            "AA1726" -> "Bạn sẽ không thể sử dụng số điện thoại / hộp thư bị ràng buộc và tiếp tục đăng nhập bằng tài khoản bên thứ ba"

            "AA1748" -> "Đầu tiên chọn những gì bạn muốn xóa!"

            "AA1759" -> "Nếu bạn muốn thêm, xin vui lòng nhấn vào nút lỗ thiết bị Reset hoặc thiết lập lại thiết bị cho đến khi tiếng bíp Các thiết bị"






            "AA1803" -> "Xin chúc mừng bạn giành được"

            "AA1825" -> "Đó là vào ngày một"

            "AA1847" -> "T4"
            "AA1858" -> "Vui lòng chọn thiết bị với màn hình"
            "AA1869" -> "Đăng nhập quá thường xuyên, vui lòng thử lại sau 10 phút"
            "AA1902" -> "{count, plural, other {# người xem}}"






            "AA1924" -> "Có thể chặn tối đa 10 phút"
            "AA1935" -> "Dịch vụ đám mây của bạn đã hết hạn"
            "AA1957" -> "Email đặt lại mật khẩu đã được gửi, vui lòng chuyển đến kích hoạt đặt lại mật khẩu"
            "AA2040" -> "Phát hiện thấy có người hoạt động! Nhấp để xem"
            "AA2051" -> "Lưu trữ không dây"
            "AA2062" -> "Căn chỉnh mã QR đúng với máy ảnh"
            "AA2073" -> "Không có ID máy ảnh nào tôi muốn thêm?"
            "AA2084" -> "Đã hoàn thành các thao tác trên"
            "AA2095" -> "Máy ảnh có yêu cầu gì về Wi-Fi?"

            "AA2150" -> "Không tìm thấy mật khẩu: Mặt dưới thiết bị hoặc trong sách hướng dẫn thường có mật khẩu mặc định của thiết bị này. Nếu vẫn không thể tìm thấy, có thể liên hệ tư vấn nhà sản xuất; \n\n nhiều lần nghiệm chứng thất bại:"
            "AA2161" -> "Cài đặt khác"








            "AA2172" -> "Đã hết hạn"










            "AA2260" -> "Nâng cấp mất khoảng 5-10 phút, %s nếu không, camera có thể không sử dụng được. (camera sẽ ngoại tuyến trong quá trình nâng cấp)"
            "AA2271" -> "Xem lâu quá, hãy để mắt nghỉ ngơi một lúc."











            "AA2293" -> "Cực an toàn"

            "AA2309" -> "Thiết bị của bạn \"%s\" cần đồng ý với thỏa thuận trước mới có thể trải nghiệm tính năng bảo vệ thông minh trên đám mây~"





















            "AA2370" -> "Vấn đề khác"
            "AA2381" -> "Báo pin yếu"
            "AA2392" -> "Không lưu được hình ảnh"
            "AA2408" -> "Sau khi đóng, video Dịch vụ đám mây và video thẻ TF sẽ không ghi âm thanh nữa"
            "AA2419" -> "Xem phát lại trên đám mây"














            "AA2480" -> "Thoại tùy chỉnh"

            "AA2491" -> "Xóa"
            "AA2507" -> "Vui lòng thiết lập mật khẩu"
            "AA2518" -> "[%s] Đã phát hiện thấy có người hoạt động, nhấp để xem >>"
            "AA2529" -> "Không thể thu nhỏ nữa"











            "AA2590" -> "Chuyển sang Chế Độ Cao Hiệu Suất"
            "AA2606" -> "Đang kết nối"
            "AA2617" -> "Mã xác minh đã được gửi đến"
            "AA2628" -> "Thêm khu vực bảo vệ"
            "AA2639" -> "Vui lòng quét mã vạch thẻ lưu lượng truy cập để truy cập trang nạp tiền"














            "AA2705" -> "LIVE"






            "AA2716" -> "Không có dây mạng?"











            "AA2738" -> "Không hỗ trợ video đồng thời nhiều người"














            "AA2815" -> "Đang phân phối mạng"




            "AA2826" -> "Tận hưởng Kết nối cao cấp không giới hạn"





            "AA2837" -> "Thiết bị hiện đang cùng múi giờ với điện thoại"









            "AA2848" -> "Kiểm tra chất lượng mạng"





            "AA2859" -> "Pin dưới 20%, phát hiện chuyển động mặc định độ nhạy thấp."





            "AA2903" -> "Pin"
            "AA2914" -> "Chế độ thông minh"
            "AA2925" -> "Sau khi kích hoạt báo động sự kiện, bạn có thể đóng khung ngọn lửa trong màn hình giám sát."
            "AA2936" -> "Xe cộ"
            "AA2947" -> "Tiếng mèo kêu"
            "AA2969" -> "Danh Sách Thu Thập Thông Tin Cá Nhân"











            "AA3030" -> "Cho phép truy cập ảnh để xem album của bạn."
            "AA3041" -> "Không cần Wi-Fi, bật Kết nối cao cấp để bắt đầu"
            "AA3052" -> "Đang tương quan sâu các sự kiện, dự kiến sẽ hiển thị kết quả sau %s giây"
            "AA3063" -> "Điều kiện ban đêm"
            "AA3074" -> "Cài đặt Màn hình"
            "AA3085" -> "Bộ định tuyến không thể kích hoạt các tùy chọn hạn chế quyền truy cập Wi-Fi như cách ly AP, chống leeching, trợ lý WLAN, v.v."

            "AA3096" -> "Lưu vào album"
            "AA3140" -> "Không"
            "AA3151" -> "Khoảng thời gian sự kiện tối thiểu"
            "AA3162" -> "Mật khẩu Wi-Fi phải có ít nhất 8 ký tự"
            "AA3173" -> "Cài đặt khoảng thời gian/thời lượng sự kiện chỉ áp dụng cho lưu trữ đám mây động; không hiệu lực đối với lưu trữ đám mây quay liên tục 24/7 (quay liên tục 24 giờ không bị ảnh hưởng)."

            "AA3184" -> "Kiểu di cư:"
            "AA3195" -> "Dùng thử miễn phí (%1\$s/%2\$s)"
            "AA3250" -> "Tệp quá lớn. Nén và thử lại."
            "AA3261" -> "Thành công"
            "AA3272" -> "Mô tả tính năng: \n1. Bật máy ghi hình để kết nối camera với các thiết bị lưu trữ như máy ghi hình kỹ thuật số, NAS.\n2. Khi sử dụng, hãy đảm bảo rằng camera và các thiết bị lưu trữ như máy ghi hình kỹ thuật số, NAS nằm trong cùng một mạng LAN.\n3. Sau khi máy ghi hình phát hiện ra thiết bị, hãy sử dụng \"Tài khoản\" và \"Mật khẩu\" để kết nối với thiết bị.\n4. Sau khi thay đổi mật khẩu, bạn cần sử dụng mật khẩu mới để kết nối lại với thiết bị thiết bị.\n5. Để đảm bảo tính bảo mật của thiết bị, vui lòng không tiết lộ \"Tài khoản\" và \"Mật khẩu\" cho bên thứ ba. Nên thay đổi mật khẩu thường xuyên."
            "AA3283" -> "VD: %s"
            "AA3294" -> "Thời gian ghi hình"



            "AA3360" -> "Vui lòng đảm bảo camera và điện thoại được kết nối cùng một mạng router"
            "AA3371" -> "Độ sáng quá thấp, hình ảnh có thể không rõ"
            "AA3382" -> "Đăng nhập bằng tài khoản khác"
            "AA3393" -> "Để thiết bị có thời lượng pin tốt hơn, hệ thống đã đặt khoảng thời gian ghi hình. Khoảng thời gian càng dài, pin càng dùng được lâu hơn."
            else -> null
        }
    }

    /**
     * Returns the stored Vietnamese text for an exact, case-sensitive match of key, or null
     * through else for any other key. The texts are raw. AA2492 is a plural pattern, so a count of
     * 20 gives "Hỗ trợ tối đa 20 ký tự". AA2151 is a three-step list split by "\n", with one %s in
     * its first step. AA2519 and AA2948 each need one %s, and AA2948 keeps the full-width brackets
     * 【 】 around it. AA517 holds the same text as AA1354 in readBucket1, so each copy must be
     * edited separately.
     */
    private fun readBucket11(key: String): String? = when(key) {
        "AA50" -> "Thiết bị đã tồn tại"
        "AA72" -> "Đăng ký thông qua hòm thư"
        "AA83" -> "Bỏ qua"
        "AA94" -> "Phòng bếp"
        "AA160" -> "Công tắc ghi hình"
        "AA171" -> "Thời gian bắt đầu bắt buộc ở trước thời gian kết thúc"
        "AA193" -> "SD"
        "AA209" -> "Đang gọi…"
        "AA281" -> "Không đồng ý"
        "AA292" -> "Nếu có nhiều hòm thư, hãy dùng dấu phẩy để ngăn cách"
        "AA319" -> "Tạo một mật khẩu quản lý gồm 6~30 chữ cái và số cho thiết bị"
        "AA391" -> "Hãy điều chỉnh âm lượng  điện thoại lớn hơn"
        "AA407" -> "Bộ cảm biến"
        "AA418" -> "Tên máy chủ không được bỏ trống"
        "AA429" -> "Đèn công tắc điều khiển cảm quang tự động"
        "AA490" -> "Chúng tôi đã gửi một thư đến hòm thư bạn đăng ký, hãy thông qua thư này để lấy lại mật khẩu"
        "AA517" -> "Thiết bị đang nâng cấp, cần khoảng 2-3 phút,Thiết bị sẽ ngoại tuyến trong quá trình nâng cấp, xin đừng ngắt điện…"
        "AA528" -> "Có thể thử:"
        "AA539" -> "Hãy xác nhận thiết bị đang trực tuyến"
        "AA616" -> "Hôm qua"
        "AA627" -> "Định dạng hòm thư không đúng"
        "AA638" -> "Thẻ TF có thể đã bị hỏng, hãy tiến hành định dạng hoặc đổi thẻ TF mới"
        "AA704" -> "3.Bộ phận thiết bị không có loa phát thanh, có thể sau khi về vị trí cũ bỏ qua bước này"
        "AA715" -> "1. Điện thoại có thể cần phải cho phép dịch vụ định vị riêng."
        "AA737" -> "Mô tả sự cố"
        "AA748" -> "Mật khẩu khách là một mật khẩu xác minh danh tính đơn thuần khi cung cấp máy ảnh cho bạn bè hoặc người thân của quý vị xem."
        "AA759" -> "Vào quay lại mặc định tắt âm"
        "AA803" -> "Chi tiết chia sẻ"
        "AA858" -> "Bạn không thể chia sẻ cho chính mình"
        "AA869" -> "Sự cố ngoại tuyến"
        "AA902" -> "Khóa 1"
        "AA946" -> "Quốc gia / Khu vực"
        "AA968" -> "Khoảng thời gian phát âm thanh thông báo"
        "AA1040" -> "Bạn đã thêm quá nhiều thiết bị"
        "AA1051" -> "Chúng tôi sẽ hỗ trợ liên kết các số điện thoại\ndi động ở nhiều quốc gia và vùng hơn, xin vui lòng chú ý sau"
        "AA1062" -> "Kết nối điện thoại của bạn với Wi-Fi"
        "AA1073" -> "Tôi đang chia sẻ máy ảnh với bạn"
        "AA1084" -> "Không thể liên kết thiết bị này"
        "AA1095" -> "Thiết bị này bị liên kết thường xuyên, tồn tại nguy cơ bảo mật"
        "AA1150" -> "Vui lòng nhập đúng hộp thư"
        "AA1161" -> "Hộp thư chưa được xác minh"
        "AA1172" -> "Nhấn xem tình hình cụ thể"
        "AA1271" -> "Không có thay đổi, không cần lưu"
        "AA1282" -> "Vấn đề dưới đây có thể khiến kết nối mạng không thành công, yêu cầu cần tránh:"
        "AA1293" -> "1. Xin đảm bảo nhập mật mã Wi-Fi chính xác, tên gọi Wi-Fi và mật mã không được có tiếng Trung và ký tự đặc biệt"
        "AA1381" -> "Chỉ hợp lệ khi báo thức được bật"
        "AA1392" -> "Khi phát hiện sự việc bất thường phát ra âm thanh"
        "AA1507" -> "Thứ 7"
        "AA1518" -> "Thanh toán thất bại"
        "AA1628" -> "Dịch vụ đám mây 0,1 nhân dân tệ Coupon trải nghiệm"
        "AA1639" -> "Sẽ mất 1-2 phút, vui lòng đợi trong giây lát."
        "AA1705" -> "kết nối NVR"
        "AA1716" -> "rất nhiều quảng cáo"
        "AA1727" -> "Các thiết bị bạn liên kết sẽ bị ràng buộc. Nếu bạn muốn tiếp tục sử dụng nó, xin đăng ký và thêm lại"
        "AA1738" -> "Xem nó một lúc lâu, để mắt bạn nghỉ ngơi. Tạm dừng theo dõi cho bạn sau %s giây"
        "AA1749" -> "Bạn có chắc chắn muốn xóa nội dung lựa chọn không?"
        "AA1804" -> "Ghi âm sự kiện Cloud miễn phí 30 ngày"
        "AA1826" -> "Đây là tác phẩm mới nhất"
        "AA1837" -> "Kiểm soát việc để tải lên video hoặc hình ảnh vào điện toán đám mây"
        "AA1848" -> "T5"
        "AA1859" -> "(Các loại thiết bị không được hỗ trợ)"
        "AA1925" -> "Xóa(%s)"
        "AA1936" -> "Tiếp tục tận hưởng các đặc quyền dịch vụ đám mây sau khi mở"
        "AA1958" -> "Cài đặt múi giờ"
        "AA2074" -> "Tạm thời chưa tìm thấy ID máy ảnh nào có thể thêm~\nHãy kéo xuống để làm mới"
        "AA2085" -> "Chuẩn bị máy ảnh"
        "AA2096" -> "Xác nhận Wi-Fi này không cài đặt mật khẩu"
        "AA2140" -> "Tôi không có hoặc không thể quét mã QR"
        "AA2151" -> "1. Camera có thể không hỗ trợ kết nối mạng nhanh (kết nối điểm phát sóng). Vui lòng làm theo lời nhắc bằng giọng nói của camera để chọn phương thức kết nối, hoặc sử dụng %s để quét mã QR của camera để chọn tự động.\n2. Điện thoại của bạn ở quá xa camera. Khoảng cách khuyến nghị là trong vòng 30 cm.\n3. Thử các phương thức kết nối khác."
        "AA2173" -> "Có người ấn chuông"
        "AA2250" -> "Vui lòng đảm bảo rằng camera đã được bật trong toàn bộ quá trình nâng cấp và chọn \"Đã hiểu\""
        "AA2261" -> "Nâng cấp không thành công, vui lòng thử lại sau"
        "AA2272" -> "Bật trạng thái bảo vệ trong thời gian bảo vệ"
        "AA2283" -> "Kết nối camera với nguồn"
        "AA2294" -> "Lưu được nhiều"
        "AA2371" -> "Vui lòng chọn thiết bị"
        "AA2382" -> "Đã phát hiện nhiều lỗi ứng dụng của bạn"
        "AA2393" -> "Để xử lý vấn đề nhanh nhất, vui lòng nhập số điện thoại hoặc E-mail của bạn."
        "AA2409" -> "Đang gọi cho bạn"
        "AA2470" -> "Sau khi đóng, không thể tải video hoặc hình ảnh lên đám mây"
        "AA2481" -> "Thêm thoại tùy chỉnh"
        "AA2492" -> "Hỗ trợ tối đa {count, plural, other {# ký tự}}"
        "AA2508" -> "Để đảm bảo an toàn cho tài khoản, cần thiết lập mật khẩu cho lần đăng nhập đầu tiên"
        "AA2519" -> "[%s] Đã phát hiện thấy có phương tiện xuất hiện, nhấp để xem >>"
        "AA2580" -> "Cập nhật quyền:"
        "AA2591" -> "Độ nhạy phát hiện chuyển động"
        "AA2607" -> "Pin đã sạc đầy"
        "AA2618" -> "Đăng nhập thành công, vui lòng liên kết số điện thoại"
        "AA2629" -> "Nhấn vào khu vực bảo vệ"
        "AA2690" -> "Đang tìm các thiết bị được kết nối"
        "AA2706" -> "Không có mã QR? Thêm thủ công"
        "AA2717" -> "Đang tìm kiếm"
        "AA2728" -> "Thêm mục đích"
        "AA2739" -> "Tự động tắt màn hình"
        "AA2805" -> "Nhiều dịch vụ hơn tại đây"
        "AA2816" -> "Kết nối mạng thành công"
        "AA2827" -> "Sự kiện miễn phí 7 ngày"
        "AA2838" -> "Tín hiệu"
        "AA2849" -> "Bắt đầu kiểm tra"
        "AA2904" -> "Lưu ý: Thiết bị sẽ điều chỉnh chế độ làm việc thông minh theo mức pin để duy trì thời lượng pin tối ưu."
        "AA2915" -> "Hiệu chỉnh PTZ sẽ khôi phục về vị trí ban đầu. Bạn có muốn thực hiện hiệu chỉnh không?"
        "AA2926" -> "Sau khi kích hoạt báo động sự kiện, bạn có thể đóng khung vật nuôi trong màn hình giám sát."
        "AA2937" -> "Gói hàng"
        "AA2948" -> "【%s】phát hiện em bé khóc, nhấn để xem>>"
        "AA2959" -> "Sau khi bật, có thể dùng tính năng quét để thêm thiết bị"
        "AA3020" -> "Dùng thử Kết nối cao cấp"
        "AA3031" -> "Duy trì Kết nối cao cấp để bảo vệ liên tục"
        "AA3042" -> "Kết nối cao cấp"
        "AA3053" -> "Không có sự kiện phù hợp hôm nay, vui lòng thử mô tả khác"
        "AA3064" -> "Tự động bật chế độ ban đêm dựa trên điều kiện ánh sáng môi trường"
        "AA3075" -> "Nhấn và giữ nút Reset trên camera cho đến khi thiết bị phát ra tiếng bíp liên tục"
        "AA3086" -> "Camera hiện không hỗ trợ Wi-Fi WPA/WPA2 doanh nghiệp. Nếu đã kết nối, vui lòng chuyển sang Wi-Fi khác."
        "AA3097" -> "Hiển thị"
        "AA3130" -> "Số điện thoại"
        "AA3141" -> "Trường đầu tiên đã được tự động điền APN, bạn có thể chuyển sang bước tiếp theo trực tiếp."
        "AA3152" -> "Thời lượng ghi tối đa"
        "AA3163" -> "Vui lòng hoàn thành cài đặt Wi-Fi"
        "AA3174" -> "Khu vực không khớp. Vui lòng đăng nhập bằng khu vực chính xác."
        "AA3185" -> "Nguồn tên:"
        "AA3196" -> "Đã bật Tăng cường video. Tận hưởng hình ảnh rõ nét hơn."
        "AA3240" -> "Cử chỉ OK"
        "AA3251" -> "Phản hồi nhận diện"
        "AA3262" -> "Thất bại"
        "AA3273" -> "Xem tất cả sự kiện"
        "AA3284" -> "Không hỗ trợ nói đồng thời"
        "AA3295" -> "Chế độ ghi hình"
        "AA3350" -> "Xin chào, tôi đã phát hiện các thiết bị sau. Vui lòng chọn thiết bị nào bạn muốn tìm kiếm bản ghi:"
        "AA3361" -> "Nếu camera đã được thêm trước đó, vui lòng xóa khỏi danh sách camera trước và đặt lại camera"
        "AA3372" -> "Không lắp ngược ngoài trời! Nước mưa có thể thấm vào và làm hỏng thiết bị."
        "AA3383" -> "Tạo tài khoản khác"
        "AA3394" -> "Để ghi hình lâu dài, hãy dùng kèm bộ chuyển nguồn, lắp thẻ SD và đặt ở Chế Độ Cao Hiệu Suất."
        else -> null
    }

    private fun readBucket12(key: String): String? = when (key) {
        "AA40" -> "Kiểm tra cập nhật"
        "AA62" -> "Xóa thiết bị"
        "AA73" -> "Hòm thư đã được đăng ký"
        "AA84" -> "Trong vòng 10 giây không phát tín hiệu cảnh báo"
        "AA95" -> "Danh sách Wi-Fi"
        "AA150" -> "Ghi hình bằng tay"
        "AA161" -> "Gửi lại"
        "AA172" -> "Giây"
        "AA183" -> "Cài đặt thời gian"
        "AA194" -> "LD"
        "AA260" -> "\n1. Nhập sai mật khẩu Wi-Fi\n2. Camera không hỗ trợ mạng 5G\n3. Môi trường hiện tại khá ồn, ảnh hưởng đến sóng âm thanh\n4. Hiện tại mạng khá yếu"
        "AA271" -> "Thao tác thành công"
        "AA282" -> "Mật khẩu quá đơn giản"
        "AA293" -> "Địa chỉ SMTP"
        "AA370" -> "Chế độ bên ngoài"
        "AA392" -> "Liên kết thành công"
        "AA408" -> "Liên kết điểm ghi nhớ"
        "AA419" -> "Tên người dùng không được bỏ trống"
        "AA480" -> "Lựa chọn"
        "AA491" -> "Đã hiểu"
        "AA518" -> "ID thiết bị"
        "AA529" -> "Dùng ghim nhỏ cắm vào lỗ Reset cho đến khi nghe thấy âm thanh thông báo thiết bị khởi động lại, đợi khoảng 30 giây, thiết bị sẽ phát ra âm thanh báo kết nối"
        "AA617" -> "Ngày hôm trước"
        "AA639" -> "Hủy chia sẻ"
        "AA738" -> "Vui lòng mô tả chi tiết sự cố quý vị gặp phải và đính kèm ảnh chụp màn hình nếu cần thiết."
        "AA749" -> "Bây giờ kích nhanh vào đây để trở về APP"
        "AA804" -> "Người chia sẻ"
        "AA826" -> "Đã mở"
        "AA903" -> "Khóa 2"
        "AA914" -> "Ghép nối thiết bị"
        "AA936" -> "Chọn chuông cảnh báo"
        "AA947" -> "Lần đầu tiên đăng nhập với Số điện thoại %1\$s này, có liên hệ đến\ntài khoản đã có sẵn %2\$s?"
        "AA969" -> "Thiết lập độ nhạy cảm biến chuyển động"
        "AA1030" -> "1. Nếu bạn biết chủ sở hữu thiết bị này, có thể liên hệ để chia sẻ video của thiết bị."
        "AA1052" -> "%s đang chia sẻ máy ảnh với bạn, chấp nhận hay không?"
        "AA1063" -> "Mã xác minh đã được gửi đến hộp thư của bạn, vui lòng kiểm tra và nhập"
        "AA1074" -> "Kết nối thủ công"
        "AA1085" -> "Biệt hiệu phải dưới 24 từ"
        "AA1151" -> "Vui lòng nhập mã xác minh hộp thư"
        "AA1173" -> "Cử chỉ 3D đang mở"
        "AA1195" -> "Chưa có kế hoạch bảo vệ nào cho bạn"
        "AA1250" -> "Không mua"
        "AA1294" -> "2. Xin đảm bảo modem không bật các lựa chọn hạn chế Wi-Fi nối vào như cách ly AP, chống chia mạng, trợ lý WLAN"
        "AA1382" -> "Chế độ bảo vệ của thiết bị có thể được chuyển đổi."
        "AA1393" -> "Đặt trạng thái báo thức"
        "AA1409" -> "Người còn lại gác máy"
        "AA1470" -> "Đã tải về"
        "AA1481" -> "Không có hồ sơ tải về"
        "AA1508" -> "Chủ nhật"
        "AA1591" -> "Hủy bộ lọc ngày"
        "AA1618" -> "Nếu có nội dung động hơn trên màn hình, bạn nên đặt nó ở chất lượng cao trở lên."
        "AA1629" -> "vấn đề bình thường và giáo trình video"
        "AA1690" -> "thẩm quyền"
        "AA1706" -> "kết nối được bật"
        "AA1717" -> "Đã có các tài khoản trên nền tảng khác"
        "AA1728" -> "Xác minh danh tính"
        "AA1739" -> "Báo động"
        "AA1805" -> "Ghi âm sự kiện Cloud miễn phí 30 ngày, khi tìm thấy sự bất thường, sử dụng Cloud ghi lại Video hoặc hình ảnh, bạn cò thể thầy tình hình mới bất cứ lúc nào"
        "AA1827" -> "Nếu bạn muốn hình ảnh dừng, video tải lên đám mây, bạn có thể nhập các thiết lập để đóng \"Thông minh The Guardian của Cloud\""
        "AA1838" -> "Tìm một người nào đó không đeo khẩu trang"
        "AA1849" -> "T6"
        "AA1904" -> "Dịch vụ đám mây của thiết bị sắp hết hạn!"
        "AA1937" -> "Vui lòng lắp thẻ nhớ ở định dạng FAT32 \n Nếu thẻ nhớ không được nhận dạng, vui lòng cắm lại thẻ nhớ"
        "AA1948" -> "%s yêu cầu quyền lưu trữ của bạn để lưu tệp"
        "AA2020" -> "Vào chế độ console ngay lập tức, điện thoại đang kết nối với điểm truy cập không dây của thiết bị, hãy kiên nhẫn chờ đợi…"
        "AA2031" -> "Vui lòng bỏ qua mạng Wi-Fi này và kết nối lại"
        "AA2053" -> "Đã dùng"
        "AA2075" -> "Chọn ID camera"
        "AA2086" -> "Vui lòng hoàn thành hai bước trên trước và đánh dấu vào\n\"Đã hoàn thành các thao tác trên\"~"
        "AA2097" -> "Quay lại"
        "AA2130" -> "Bộ nhớ không giới hạn"
        "AA2141" -> "Xác nhận đăng nhập Windows"
        "AA2152" -> "1.Khởi động lại router và thêm lại\n2.Vui lòng kiểm tra mật khẩu Wi-Fi có đúng không\n3.Đặt camera và điện thoại càng gần router càng tốt, chọn Wi-Fi có tín hiệu mạnh hơn\n4.Một số camera chưa hỗ trợ 5G Wi-Fi, vui lòng đối chiếu sách hướng dẫn, chọn băng tần Wi-Fi phù hợp\n5.Tên và mật khẩu Wi-Fi không được chứa tiếng Trung và ký tự đặc biệt\n6.Router không được bật các tùy chọn hạn chế kết nối Wi-Fi như cách ly AP, chống xâm nhập, trợ lý WLAN, v.v.\n7.Camera chưa hỗ trợ Wi-Fi doanh nghiệp WPA/WPA2, nếu đã kết nối, vui lòng chuyển sang Wi-Fi khác"
        "AA2163" -> "Cài đặt Wi-Fi"
        "AA2174" -> "Phát hiện có người"
        "AA2196" -> "{count, plural, other {Gói dữ liệu an tâm # ngày}}"
        "AA2240" -> "Nâng cấp firmware thành công"
        "AA2251" -> "Vui lòng nhập mật khẩu hoặc mã ủy quyền SMTP"
        "AA2262" -> "Khoảng thời gian"
        "AA2273" -> "Theo dõi chuyển động"
        "AA2284" -> "Chưa có nội dung cập nhật"
        "AA2295" -> "Quay hoàn chỉnh"
        "AA2350" -> "Tầm nhìn ban đêm"
        "AA2372" -> "Vui lòng chọn phân loại vấn đề"
        "AA2383" -> "Thông tin liên lạc"
        "AA2394" -> "Vấn đề khá cấp bách? Hãy chú ý tham khảo trên \u200btài khoản chính thức WeChat %s"
        "AA2482" -> "Cảnh báo âm thanh"
        "AA2493" -> "Có chắc chắn muốn xóa thoại này không?"
        "AA2509" -> "Tài khoản Examplecam/số điện thoại/email"
        "AA2570" -> "Điều khiển máy ảnh"
        "AA2581" -> "Chia sẻ này đã hết hạn"
        "AA2592" -> "Phát hiện lửa"
        "AA2608" -> "Kích hoạt phát hiện chuyển động"
        "AA2619" -> "Liên kết nhanh"
        "AA2680" -> "Bước 1, bật thiết bị"
        "AA2691" -> "Vui lòng để điện thoại gần camera"
        "AA2707" -> "Camera 4G"
        "AA2718" -> "Nếu có lời nhắc, hãy cho phép “%s” tham gia mạng camera"
        "AA2729" -> "Chọn cách thêm"
        "AA2790" -> "Nhập SIM ID"
        "AA2806" -> "Không cần"
        "AA2817" -> "Nhấp nháy với tốc độ chậm (2s/lần)"
        "AA2828" -> "Hỗ trợ hình ảnh hoặc video đám mây"
        "AA2839" -> "24 giờ qua"
        "AA2905" -> "Cứ cách một khoảng thời gian nhất định sẽ ghi 1 khung hình ảnh"
        "AA2916" -> "Tắt máy"
        "AA2927" -> "Đây là chế độ làm việc hiện tại"
        "AA2938" -> "Biển số xe"
        "AA2949" -> "Tìm kiếm từ khóa"
        "AA3010" -> "Vui lòng kiểm tra thông tin Wi-Fi"
        "AA3021" -> "Đừng để mất kết nối. Gia hạn Kết nối cao cấp trước khi hết hạn"
        "AA3032" -> "Cửa hàng"
        "AA3043" -> "Kết nối Wi-Fi"
        "AA3054" -> "Đã tìm thấy {count, plural, other {# sự kiện phù hợp}} trong ngày:"
        "AA3065" -> "Tối"
        "AA3076" -> "Bước 2, Đặt lại thiết bị"
        "AA3087" -> "Nhập nội dung bạn muốn tìm kiếm"
        "AA3098" -> "Lật"
        "AA3120" -> "Lỗi thẻ SIM, vui lòng thử lại sau khi thay thế"
        "AA3131" -> "Cài đặt tin nhắn"
        "AA3142" -> "Nếu không có APN trong cột đầu tiên, vui lòng nhập tên APN do nhà mạng SIM của bạn cung cấp. Nếu nhà mạng chỉ cung cấp tên APN cho SIM, bạn có thể bỏ qua mật khẩu người dùng và chế độ xác thực. Một số nhà mạng yêu cầu tên APN, người dùng APN, mật khẩu và chế độ xác thực khi kết nối mạng. Nếu nhà mạng cung cấp tất cả thông tin này, vui lòng nhập đầy đủ."
        "AA3153" -> "Không có khoảng cách"
        "AA3164" -> "Nhấn đúp để thoát chế độ toàn màn hình"
        "AA3175" -> "Trung Quốc đại lục hiện không được hỗ trợ"
        "AA3186" -> "Độ dài thế hệ:"
        "AA3197" -> "Đã tắt Tăng cường video."
        "AA3230" -> "Gửi nhật ký cho nhóm phát triển để phản hồi vấn đề"
        "AA3241" -> "Cử chỉ lòng bàn"
        "AA3252" -> "Pin camera thấp. Vui lòng sạc."
        "AA3263" -> "Đang chuyển mạng"
        "AA3274" -> "Tài khoản"
        "AA3285" -> "Định dạng thất bại"
        "AA3296" -> "Chất lượng ghi hình thẻ"
        "AA3340" -> "Chọn loại thiết bị cần tư vấn"
        "AA3351" -> "Hạn mức dịch vụ AI hôm nay đã hết. Vui lòng thử lại vào ngày mai."
        "AA3362" -> "Thử các cách thêm khác"
        "AA3373" -> "Hình ảnh tối khi thiếu sáng; bật đèn pha khi phát hiện chuyển động"
        "AA3384" -> "Email"
        else -> null
    }

    // Maps a text key to its Vietnamese string, or null when the key is not in this bucket.
    private fun readBucket13(key: String): String? {
        // Keys must match exactly and case matters, so "aa41" or " AA41" falls through to null, as
        // does the empty string. Each key appears once, so the order of the branches has no effect
        // on the result.
        return when (key) {
            "AA41" -> "Trung Quốc"
            "AA74" -> "Thời gian kết thúc:"
            "AA85" -> "Nhập ID thiết bị"
            "AA96" -> "Đăng nhập"
            "AA140" -> "Mã xác nhận điện thoại đã gửi đến"
            "AA151" -> "Thời gian ghi hình"
            "AA162" -> "Phiên bản hệ thống"
            "AA173" -> "Cài đặt an toàn"
            "AA184" -> "Phiên bản uBoot"
            "AA195" -> "SD"
            "AA261" -> "Thử lại lần nữa"
            "AA272" -> "GPIO này chưa mở"
            "AA283" -> "Mật khẩu không phù hợp"
            "AA294" -> "Nếu có nhiều địa chỉ, hãy dùng dấu phẩy để ngăn cách"
            "AA360" -> "Ngủ"
            "AA371" -> "Chế độ ngủ"
            "AA382" -> "Không có hình ảnh"
            "AA393" -> "Chưa liên kết Wi-Fi"
            "AA409" -> "Không có điểm ghi nhớ"
            "AA481" -> "Chọn tất cả"
            "AA492" -> "Bỏ đăng nhập?"
            "AA519" -> "Thiết bị của bạn chưa lắp thẻ nhớ"
            "AA580" -> "Vui lòng nhập mật khẩu"
            "AA591" -> "Hủy bỏ cho phép"
            "AA618" -> "Cài đặt thời gian"
            "AA739" -> "Biểu đồ phản hồi đính kèm"
            "AA805" -> "Đi đến liên kết"
            "AA827" -> "Chưa mở"
            "AA838" -> "Chia sẻ từ bạn bè"
            "AA849" -> "bạn có muốn đổi mới  mật mã RTSP không"
            "AA904" -> "Cài đặt ánh sáng trắng"
            "AA915" -> "Hết hạn kết nối, hãy kiểm tra mạng"
            "AA948" -> "Có liên hệ đến tài khoản %s"
            "AA1053" -> "Làm thế nào khi nghe thấy \"kết nối Wi-Fi thất bại\"?"
            "AA1086" -> "Cài đặt biệt hiệu không thành công"
            "AA1097" -> "Đăng ký thành công"
            "AA1141" -> "Vui lòng kết nối thiết bị với nguồn điện, và kết nối thiết bị với cổng LAN của bộ định tuyến bằng dây mạng"
            "AA1163" -> "Gửi lại"
            "AA1174" -> "Cử chỉ 3D đang tắt"
            "AA1196" -> "Khi mở, máy ảnh sẽ hiển thị màn hình cho bạn khi vật thể di chuyển"
            "AA1251" -> "\"Thấp\", báo động khi một vật thể lớn như là một con người được phát hiện trong vòng 3 mét"
            "AA1284" -> "2. Tên gọi Wi-Fi và mật mã không được có tiếng Trung và ký tự đặc biệt"
            "AA1295" -> "3.Một số thiết bị tạm thời không hỗ trợ Wi-Fi 5G, vui lòng tham khảo sách hướng dẫn và chọn dải tần số Wi-Fi áp dụng"
            "AA1361" -> "Sau khi bật RTSP, bạn có thể thông qua CMS phần mềm giám sát cổng NVR, PC hoặc ứng dụng kết nối ONVIF khác truy cập thiết bị (cần phải nối cùng một mạng LAN)"
            "AA1372" -> "Cấp quyền định vị để sử dụng tính năng thêm thiết bị một cách bình thường"
            "AA1383" -> "Không thể tải danh sách Wi-Fi mà không bật GPS, vui lòng mở ngay bây giờ."
            "AA1460" -> "Hiện không có Wi-Fi, tải về video này cần có internet!"
            "AA1471" -> "Hiện không có dịch vụ Dịch vụ đám mây nào được mở"
            "AA1592" -> "Không ảnh chụp màn hình hoặc video"
            "AA1619" -> "Chỉ phát hiện hình người"
            "AA1680" -> "chia sẻ thiết bị"
            "AA1691" -> "Bạn có muốn lưu các thay đổi của bạn?"
            "AA1707" -> "Sau khi kết nối được bật, bạn có thể truy cập thiết bị thông qua NVR, phần mềm giám sát máy tính CMS hoặc các ứng dụng lắp ghép ONVIF khác (cần phải nằm trên cùng một mạng LAN)"
            "AA1718" -> "Những lý do khác"
            "AA1729" -> "Để an toàn tài khoản, xin xác minh mật khẩu đăng nhập của bạn trước."
            "AA1806" -> "nhận ngay"
            "AA1828" -> "Tham số là trống rỗng"
            "AA1905" -> "Không có quyền đối với máy ảnh, vui lòng bật trong cài đặt"
            "AA1927" -> "Các loại"
            "AA1938" -> "Đặc quyền dịch vụ đám mây"
            "AA2010" -> "Sau khi bật, sẽ tải video bản ghi đám mây lên máy chủ đám mây và đẩy thông báo bảo vệ thông minh cho bạn"
            "AA2021" -> "Rất xin lỗi, điện thoại chưa được kết nối với điểm truy cập mạng không dây, vui lòng thử lại"
            "AA2032" -> "Thêm mới"
            "AA2043" -> "Đang nâng cấp..."
            "AA2065" -> "Wi-Fi hiện tại:"
            "AA2076" -> "Không có ID máy ảnh nào tôi muốn thêm"
            "AA2098" -> "Mật khẩu Wi-FI bạn đã nhập có thể không phù hợp với định dạng, điều này có thể dẫn đến việc không thể thêm được"
            "AA2120" -> "Thêm điểm truy cập"
            "AA2131" -> "Mạng đã hết hạn"
            "AA2142" -> "Quét lại mã"
            "AA2153" -> "1. Để máy ảnh và điện thoại di động càng gần bộ định tuyến càng tốt và chọn Wi-Fi có tín hiệu mạnh hơn \n2. Một số máy ảnh hiện không hỗ trợ Wi-Fi 5G, vui lòng tham khảo hướng dẫn sử dụng để chọn băng tần Wi-Fi hiện hành \n3. Tên và mật khẩu Wi-Fi Không được chứa các ký tự tiếng Trung và đặc biệt \n4. Bộ định tuyến không thể bật các tùy chọn như cách ly AP, mạng chống cọ xát, trợ lý WLAN, v.v. để hạn chế Wi-Fi truy cập \n5. Máy ảnh không hỗ trợ kết nối Wi-Fi cấp doanh nghiệp WPA / WPA2. Vui lòng chuyển đổi Wi-Fi khác"
            "AA2164" -> "Sắp hết hạn"
            "AA2175" -> "Cài đặt khác"
            "AA2197" -> "Cập nhật phiên bản mới"
            "AA2230" -> "Camera đang được nâng cấp, vui lòng thử lại sau"
            "AA2241" -> "Chưa nâng cấp được firmware, vui lòng thử lại sau"
            "AA2252" -> "Vui lòng nhập mật khẩu điểm phát sóng camera mới"
            "AA2263" -> "Khoảng thời gian"
            "AA2274" -> "Theo dõi và quay khi phát hiện đối tượng chuyển động"
            "AA2285" -> "Bạn có thể tới \"Cài đặt - Thông tin máy quay\" của máy quay để nâng cấp lại firmware"
            "AA2296" -> "Khách truy cập hiện không có quyền này, vui lòng liên hệ với chủ sở hữu~"
            "AA2340" -> "Tin tức đã hết hạn"
            "AA2351" -> "tự động"
            "AA2384" -> "Thông tin liên hệ bị sai"
            "AA2395" -> "Phân loại vấn đề"
            "AA2472" -> "Không chọn thiết bị"
            "AA2483" -> "Bật"
            "AA2560" -> "2. AI nhận dạng người, ô tô, vật nuôi"
            "AA2571" -> "PTZ, đối thoại, chức năng điều khiển thiết bị dưới sự giám sát thời gian thực"
            "AA2582" -> "Thao tác không thành công, hãy mở APP để thử lại"
            "AA2609" -> "Pin yếu"
            "AA2670" -> "[%s] Đã phát hiện khói, nhấn để xem>>"
            "AA2681" -> "Thiết bị cắm điện: Kết nối với nguồn điện"
            "AA2708" -> "Bạn đã quên mật khẩu Wi-Fi à?"
            "AA2719" -> "Nếu có lời nhắc, hãy cho phép “%s” kết nối mạng camera"
            "AA2791" -> "Nhập SIM ID để nạp"
            "AA2807" -> "{count, plural, other {# lần}}"
            "AA2818" -> "Không thể nhận dạng thẻ SIM hiện tại. Vui lòng sử dụng thẻ SIM đi kèm thiết bị hoặc yêu cầu tính tương thích"
            "AA2829" -> "Sau khi bật sự kiện cảnh báo, hình người có thể được đóng khung trên màn hình giám sát."
            "AA2890" -> "Chuyển từ chế độ hồng ngoại sang chế độ đủ màu khi phát hiện sự kiện để cung cấp hình ảnh có màu."
            "AA2906" -> "%s: Phát hiện thay đổi mức pin, chế độ làm việc đã được tự động chuyển."
            "AA2917" -> "Đã tắt camera"
            "AA2928" -> "Hỗ trợ phát hiện lửa"
            "AA2939" -> "Khói"
            "AA3000" -> "Do phương pháp sản xuất khác nhau, cách bật nguồn phải tuỳ theo thiết bị của bạn. Tham khảo hướng dẫn sử dụng thiết bị để biết chi tiết."
            "AA3011" -> "Tên Wi-Fi"
            "AA3022" -> "Bật trong 10 giây sau đó tắt"
            "AA3033" -> "Mất trang, kéo xuống để làm mới"
            "AA3044" -> "Còn lại"
            "AA3055" -> "ĐĂNG NHẬP THÀNH CÔNG!"
            "AA3066" -> "Ánh sáng yếu"
            "AA3077" -> "Do quy trình sản xuất khác nhau, vui lòng tham khảo hướng dẫn sử dụng của thiết bị để biết loại đặt lại cụ thể."
            "AA3088" -> "Vui lòng đặt lại thiết bị và thêm lại"
            "AA3099" -> "Hướng dẫn sử dụng"
            "AA3110" -> "Kiểm tra chưa hoàn thành, vui lòng giải quyết vấn đề theo hướng dẫn"
            "AA3121" -> "Thông tin Wi-Fi có chứa khoảng trắng. Vui lòng xác nhận xem đầu vào có chính xác không?"
            "AA3132" -> "Thông báo ngoài ứng dụng"
            "AA3143" -> "Vui lòng giữ camera hướng vào mã QR, khoảng cách tối ưu giữa ống kính thiết bị và màn hình điện thoại là 10 cm."
            "AA3154" -> "Đã tắt"
            "AA3165" -> "Mục đích sử dụng thiết bị:"
            "AA3176" -> "Tìm mật khẩu Wi-Fi"
            "AA3187" -> "Thêm thông tin"
            "AA3198" -> "Tải âm thanh"
            "AA3220" -> "Nhắc nhở: Nếu bạn chưa thay đổi mật khẩu thiết bị, mật khẩu mặc định là mã PIN trên nhãn"
            "AA3231" -> "Mô-đun 4G bất thường, vui lòng thêm lại hoặc chuyển đổi phương thức kết nối mạng"
            "AA3242" -> "Chế độ khớp thông minh"
            "AA3253" -> "Hiện đang ở chế độ ghi hình tốc độ khung hình thấp. Lắp thẻ SD."
            "AA3264" -> "Bạn có chắc muốn thoát khỏi quy trình chuyển đổi không?\nThoát ngay bây giờ có thể gây ra sự cố mạng thiết bị."
            "AA3275" -> "Đổi tài khoản"
            "AA3286" -> "Định dạng thành công"
            "AA3297" -> "Độ nét của bản ghi trở nên SD hơn và dung lượng lưu trữ cũng lớn hơn. Khi không gian lưu trữ không đủ, ghi hình vòng lặp sẽ được bật; vui lòng lưu kịp thời."
            "AA3330" -> "Sự kiện"
            "AA3341" -> "Tôi có thể tìm kiếm thông minh cho bạn"
            "AA3363" -> "Kết quả sắp xếp theo mức độ phù hợp"
            "AA3374" -> "Camera của bạn đã có SIM tích hợp. Vui lòng tháo SIM ngoài hoặc liên hệ nhà bán để được hỗ trợ."
            "AA3385" -> "Đăng nhập / Tạo tài khoản"
            else -> null
        }
    }

  /**
   * Looks up the Vietnamese text for one key in this group and returns null when the key is not
   * listed here, so a caller can tell a missing entry apart from real text. The key has to match
   * exactly, including case and the "AA" prefix. Keys with extra spaces or a different numeric
   * form, such as "AA042" for "AA42", fall through to null. An empty string also returns null. The
   * text comes back raw and nothing is substituted here. AA3133 still holds a "%s" placeholder,
   * and AA2808 holds an ICU-style plural block, "{count, plural, other {# giây}}". The caller must
   * fill in or format those before showing them; otherwise the braces or "%s" appear on screen as
   * written. Some entries also contain escaped quotes or "\n" line breaks, such as AA2077, which
   * is a five-step list. Those breaks are part of the value and must be kept if the text is
   * edited.
   */
  private fun readBucket14(key: String): String? {
    // Each branch compares the key against one string constant, and the first match returns, so a
    // key added twice would only ever yield its first text. Different keys may share the same
    // text. AA1818 and AA2462 both return "Xóa thất bại", so editing one leaves the other
    // unchanged. The branches are listed in ascending numeric order of the key suffix, which makes
    // a duplicate easy to spot when adding an entry. The order has no effect on the result. The
    // else branch is the only path that returns null.
    when (key) {
      "AA42" -> return "Làm sạch"
      "AA53" -> return "Sân"
      "AA64" -> return "Thông tin thiết bị"
      "AA75" -> return "Thoát"
      "AA86" -> return "Nhập tên thiết bị"
      "AA97" -> return "Đang đăng nhập"
      "AA141" -> return "Mã xác nhận"
      "AA152" -> return "Hẹn giờ ghi hình"
      "AA174" -> return "Không gửi được"
      "AA185" -> return "Hủy bỏ liên kết"
      "AA196" -> return "Âm lượng"
      "AA240" -> return "Dung lượng còn lại của thẻ SD"
      "AA251" -> return "Trước khi quay hình"
      "AA262" -> return "ID thiết bị không hợp lệ"
      "AA284" -> return "Không hỗ trợ hòm thư này"
      "AA295" -> return "Người gửi"
      "AA350" -> return "Chế độ chụp cảnh"
      "AA361" -> return "Chưa cài đặt"
      "AA372" -> return "Thêm lỗi"
      "AA383" -> return "Cảnh báo khói"
      "AA394" -> return "Kéo xuống"
      "AA460" -> return "Bộ cảm biến phát hiện hơi ga"
      "AA471" -> return "Hết giờ bổ sung"
      "AA482" -> return "Hủy bỏ"
      "AA493" -> return "Đăng ký"
      "AA570" -> return "Liên kết hòm thư"
      "AA581" -> return "Khu vực video có thể trình chiếu"
      "AA592" -> return "Cho phép bị từ chối"
      "AA608" -> return "Wi-Fi hiện tại:"
      "AA619" -> return "Cài đặt múi giờ"
      "AA790" -> return "Chia sẻ"
      "AA905" -> return "Bật đèn"
      "AA938" -> return "Đăng nhập hết hạn, vui lòng đăng nhập lại"
      "AA949" -> return "Liên kết tài khoản hiện có"
      "AA1010" -> return "Đi để thiết lập"
      "AA1021" -> return "Vui lòng xác nhận rằng bạn đã đọc và đồng ý với Điều khoản dịch vụ"
      "AA1054" -> return "Nghe thấy tiếng Do-Do"
      "AA1065" -> return "Và đặt mật khẩu truy cập cho thiết bị"
      "AA1087" -> return "Cài đặt biệt hiệu thành công"
      "AA1120" -> return "Bước 2 Kết nối mạng"
      "AA1131" -> return "Thiết bị đang kết nối mạng và tiến hành thiết lập"
      "AA1175" -> return "Nhấp vào điểm bất kỳ trên màn hình và máy ảnh sẽ tự động đi đến."
      "AA1186" -> return "Tắt âm thanh"
      "AA1197" -> return "Sau khi mở, máy ảnh sẽ di chuyển theo vật thể đang di chuyển"
      "AA1252" -> return "\"Trung bình\", báo động khi một vật thể lớn như là một con người được phát hiện trong vòng 5 mét"
      "AA1274" -> return "Nhận khoảng thời gian báo thức"
      "AA1285" -> return "3. Modem không thể bật các lựa chọn hạn chế Wi-Fi nối vào như cách ly AP, chống chia mạng, trợ lý WLAN"
      "AA1296" -> return "4. Khoảng cách modem quá xa sẽ ảnh hưởng đến tín hiệu truyền tải, xin đưa di động, thiết bị lại gần modem"
      "AA1384" -> return "Cho phép gia đình và bạn bè được phép mở khóa?"
      "AA1395" -> return "Đã lưu thành công ảnh"
      "AA1450" -> return "Mã xác nhận quá hạn"
      "AA1593" -> return "Liên kết với số điện thoại"
      "AA1670" -> return "Dịch vụ giá trị gia tăng"
      "AA1681" -> return "chia sẻ mã QR"
      "AA1692" -> return "không"
      "AA1708" -> return "mật mã"
      "AA1719" -> return "chọn sai rồi"
      "AA1791" -> return "Liên kết chơi xảy ra lỗi"
      "AA1807" -> return "nhận thành công."
      "AA1818" -> return "Xóa thất bại"
      "AA1829" -> return "lỗi định dạng tham số"
      "AA1890" -> return "đèn Garage trục xuất"
      "AA1906" -> return "Không có quyền ảnh, vui lòng bật nó trong cài đặt"
      "AA1917" -> return "Khác"
      "AA1928" -> return "Camera thông minh"
      "AA1939" -> return "Không gian lưu trữ lớn"
      "AA2000" -> return "Đẩy thông báo cảnh báo"
      "AA2011" -> return "Sau khi tắt, thiết bị này sẽ không tạo ra bất kỳ sự kiện cảnh báo và thông báo đẩy nào, điều này có thể khiến bạn bỏ lỡ những tình huống quan trọng"
      "AA2022" -> return "Chuyển đổi"
      "AA2033" -> return "FHD"
      "AA2044" -> return "Gắn thẻ nhớ để bắt đầu ghi"
      "AA2066" -> return "Không tìm thấy Wi-Fi bắt đầu bằng \"GW_\"?"
      "AA2077" -> return "1. Hãy đảm bảo rằng nguồn điện của máy ảnh được kết nối đúng cách \n2. Hãy đảm bảo rằng máy ảnh đã được kết nối với cáp mạng \n3. Hãy đảm bảo rằng máy ảnh và điện thoại di động được kết nối với cùng một mạng của bộ định tuyến \n4. Nếu trước đây đã thêm máy ảnh này, vui lòng xóa máy ảnh khỏi danh sách máy ảnh và Reset máy ảnh\n5. Hãy thử các cách khác để thêm"
      "AA2099" -> return "Mạng đã hết hạn, vui lòng kiểm tra mạng điện thoại và thử lại"
      "AA2110" -> return "Kiểm tra bảo mật không thành công"
      "AA2121" -> return "Xác minh mật khẩu máy ảnh"
      "AA2132" -> return "Máy ảnh hết thời gian giao tiếp"
      "AA2143" -> return "Mã QR đã hết hạn, vui lòng quét lại mã"
      "AA2154" -> return "1. Thêm lại sau khi đặt lại máy ảnh này"
      "AA2165" -> return "Chưa kích hoạt"
      "AA2176" -> return "Vui lòng đặt cài khi thiết bị kết nối mạng~"
      "AA2187" -> return "Tới Đánh giá"
      "AA2198" -> return "Thông báo báo động"
      "AA2220" -> return "Khởi động lại camera"
      "AA2242" -> return "Chưa nâng cấp được firmware, vui lòng khởi động lại thiết bị và thử lại"
      "AA2253" -> return "Xác nhận xóa camera"
      "AA2264" -> return "Mạng hết thời gian chờ, vui lòng thử lại sau"
      "AA2275" -> return "Còi báo động"
      "AA2286" -> return "Do các hạn chế của hệ điều hành Android 11 đối với quyền truy cập của ứng dụng vào các tệp trong điện thoại di động, có thể xảy ra sự cố không thể xem được ảnh/video lịch sử"
      "AA2297" -> return "Dịch vụ đám mây trong khu vực này đang được thiết lập, vui lòng kiên nhẫn chờ đợi~"
      "AA2330" -> return "Sau khi kích hoạt dịch vụ đám mây"
      "AA2341" -> return "Kích hoạt dịch vụ đám mây, video có thể lưu tới 30 ngày"
      "AA2352" -> return "ban ngày"
      "AA2363" -> return "Thẻ phát lại chất lượng video"
      "AA2374" -> return "Thêm thiết bị"
      "AA2385" -> return "Vui lòng nhập vấn đề và ý kiến"
      "AA2396" -> return "Vấn đề gặp phải và đề xuất"
      "AA2462" -> return "Xóa thất bại"
      "AA2473" -> return "Đuổi nhanh"
      "AA2495" -> return "Thông báo"
      "AA2550" -> return "chế độ cuộc gọi"
      "AA2561" -> return "3. Nếu có bất kỳ chuyển động sẽ nhắc nhở"
      "AA2572" -> return "Nội dung do máy ảnh tạo ra"
      "AA2583" -> return "Chế độ hoạt động"
      "AA2594" -> return "Mô tả trạng thái đèn báo"
      "AA2671" -> return "Thiết bị này không hỗ trợ chế độ hoạt động độc lập"
      "AA2682" -> return "Thiết bị dùng pin: Bật công tắc"
      "AA2709" -> return "Tải lên ảnh mã QR Wi-Fi"
      "AA2770" -> return "Nhận quyền micrô để sử dụng các tính năng như liên lạc nội bộ, giọng nói"
      "AA2792" -> return "Nhập thủ công SIM ID trên thẻ SIM"
      "AA2808" -> return "Pin yếu. Tiếp tục xem sẽ làm hao pin nhanh hơn. Việc xem sẽ thoát sau {count, plural, other {# giây}}."
      "AA2819" -> return "Yêu cầu tính tương thích"
      "AA2880" -> return "Nếu bạn đang dùng Wi-Fi, vui lòng đảm bảo mạng Wi-Fi có chất lượng tốt"
      "AA2907" -> return "Phạm vi phát hiện bị ảnh hưởng bởi cài đặt độ nhạy."
      "AA2918" -> return "Nhấn để bật"
      "AA2929" -> return "Có thể cấu hình"
      "AA2990" -> return "4.Hiện không có sự kiện"
      "AA3001" -> return "Thiết bị pin/năng lượng mặt trời"
      "AA3012" -> return "Mật khẩu Wi-Fi"
      "AA3023" -> return "Giọng AI"
      "AA3034" -> return "Trợ lý trò chuyện AI"
      "AA3045" -> return "Phù hợp với môi trường có tín hiệu Wi-Fi tốt"
      "AA3056" -> return "Kết nối với Alexa"
      "AA3067" -> return "Tối"
      "AA3078" -> return "Vui lòng kiểm tra xem tên Wi-Fi và mật khẩu có chính xác không, chú ý đến chữ hoa và chữ thường."
      "AA3089" -> return "Lỗi cài đặt Wi-Fi"
      "AA3100" -> return "Lật: Khi camera lắp ngược, bật nút này để lật hình ảnh."
      "AA3111" -> return "Hoàn tất kiểm tra, có thể bắt đầu chuyển sang mạng 4G"
      "AA3122" -> return "Dán mật khẩu Wi-Fi"
      "AA3133" -> return "Khi bật, bạn sẽ nhận được thông báo tin nhắn khi ứng dụng %s không mở"
      "AA3144" -> return "Sau khi nghe âm báo \"Ding Dong\", thiết bị sẽ kết nối mạng bằng APN đã cấu hình, thời gian kết nối khoảng 4 phút."
      "AA3155" -> return "Bưu kiện/Giao hàng"
      "AA3166" -> return "Điền theo cảnh thực tế để giúp nhận diện nội dung chính xác hơn"
      "AA3177" -> return "Nhận diện chim"
      "AA3188" -> return "Chim"
      "AA3199" -> return "Không có âm thanh"
      "AA3210" -> return "Nhận dạng chim chỉ áp dụng cho video sau khi đăng ký, không áp dụng cho lịch sử trước đó."
      "AA3221" -> return "Để bảo mật thông tin của bạn, vui lòng kiểm tra và sửa đổi mật khẩu thiết bị"
      "AA3232" -> return "Thẻ SIM bất thường, vui lòng thử thêm lại hoặc chuyển đổi phương thức kết nối mạng"
      "AA3243" -> return "Tự động chuyển chế độ dựa trên pin thiết bị"
      "AA3254" -> return "Bật định vị"
      "AA3265" -> return "Website và Cộng đồng"
      "AA3276" -> return "Độ dài mật khẩu 8~16 ký tự, phải chứa hai trong số các chữ cái, số và ký hiệu"
      "AA3287" -> return "Đã nhận thẻ nhớ. Vui lòng định dạng trước khi sử dụng lần đầu để đảm bảo ghi và lưu trữ mượt mà."
      "AA3298" -> return "Ghi hình đám mây"
      "AA3320" -> return "Ảnh nút bấm"
      "AA3331" -> return "AI Bảo vệ"
      "AA3342" -> return "Thử tóm tắt hàng ngày"
      "AA3353" -> return "Vui lòng kiểm tra camera đã được kết nối với nguồn điện chưa"
      "AA3364" -> return "Kết nối mạng thất bại. Vui lòng kiểm tra mạng và thử lại."
      "AA3375" -> return "Camera của bạn đã có SIM tích hợp. Vui lòng tháo SIM ngoài hoặc yêu cầu hỗ trợ tương thích."
      "AA3386" -> return "Nhấn nút"
      else -> return null
    }
  }

    // Maps text keys to their Vietnamese strings; returns null for unknown keys.
    private fun readBucket15(key: String): String? = when (key) {
        "AA21" -> "Ban công"
        "AA32" -> "Chụp hình thất bại"
        "AA43" -> "Xóa xong"
        "AA54" -> "Phiên bản phần sụn"
        "AA65" -> "Hai lần nhập vào không đồng nhất"
        "AA76" -> "Quên mật khẩu?"
        "AA98" -> "Đăng nhập thất bại"
        "AA120" -> "Để sau"
        "AA131" -> "Trực tuyến"
        "AA142" -> "Xem lại"
        "AA153" -> "Chế độ ghi hình"
        "AA164" -> "Lưu"
        "AA175" -> "Đang gửi…"
        "AA186" -> "Chưa liên kết"
        "AA197" -> "Cảnh báo"
        "AA230" -> "Mật khẩu người xem"
        "AA241" -> "Định dạng thẻ SD"
        "AA252" -> "Sự cố ghi hình"
        "AA263" -> "Mật mã thiết bị không hợp lệ"
        "AA274" -> "Cài đặt Wi-Fi thất bại"
        "AA285" -> "Hòm thư chưa xác nhận, hãy đảm bảo hòm thư đã mở dịch vụ SMTP!"
        "AA296" -> "Hãy nhập hòm thư người chuyển"
        "AA340" -> "Thay đổi mật khẩu NVR"
        "AA351" -> "Thứ 2"
        "AA362" -> "Tham số lỗi"
        "AA373" -> "Mã QR không đúng"
        "AA384" -> "Cảnh báo nhiệt độ"
        "AA395" -> "Đang tải"
        "AA461" -> "Đèn điện"
        "AA472" -> "Đã được thêm"
        "AA483" -> "Tôi đã đọc và đồng ý"
        "AA494" -> "Tên thiết bị"
        "AA560" -> "Thiết bị không hỗ trợ"
        "AA571" -> "Quy cách số điện thoại sai"
        "AA593" -> "Tài khoản %s"
        "AA708" -> "Thiết bị đang đợi kết nối mạng, vui lòng chuyển đến trang cài đặt thiết bị, lựa chọn chuyển đổi sang chế độ kết nối mạng; hoặc đợi sau khi âm thanh nhắc nhở kết nối mạng kết thúc tiếp tục sử dụng chế độ máy không nối mạng."
        "AA719" -> "Không nhắc nhở nữa"
        "AA829" -> "Số lần đăng nhập mật khẩu sai quá số lần cho phép, mời thử lại sau 30 phút nữa"
        "AA906" -> "Tắt đèn"
        "AA939" -> "thiết bị này đã bị khóa bởi một người dùng khác, vui lòng thử lại sau 120 giây"
        "AA1000" -> "Đăng nhập và liên kết tài khoản %s"
        "AA1011" -> "Cài đặt cử chỉ"
        "AA1022" -> "Thỏa thuận người dùng"
        "AA1033" -> "2. Nếu bạn không biết chủ sở hữu thiết bị và cần liên kết lại thiết bị, hãy liên hệ với dịch vụ khách hàng của nhà máy hoặc gửi email cho chúng tôi"
        "AA1066" -> "Sau khi mở, đèn và chuông báo sẽ được khởi động."
        "AA1077" -> "Không tìm thấy mật khẩu hoặc nhiều lần thất bại làm thế nào?"
        "AA1088" -> "Có người gọi"
        "AA1099" -> "Đèn đã được tắt."
        "AA1110" -> "Tắt đèn vào ban ngày, và bật đèn khi phát hiện ra tình huống bất thường vào ban đêm."
        "AA1121" -> "Chuông báo động khẩn cấp đã được dừng."
        "AA1176" -> "Trượt ngón tay  xuống phía dưới bên phải và màn hình sẽ phóng to."
        "AA1187" -> "Bỏ qua lần này"
        "AA1198" -> "Độ nhạy báo động"
        "AA1253" -> "\"Cao\", báo động khi một vật thể lớn như là một con người được phát hiện trong vòng 10 mét"
        "AA1264" -> "Xem trợ giúp"
        "AA1286" -> "4. Thiết bị tạm thời không hỗ trợ Wi-Fi cấp doanh nghiệp WPA/WPA2, nếu đã kết nối, hãy đổi sang Wi-Fi khác"
        "AA1297" -> "5. Thiết bị không hỗ trợ Wi-Fi cấp doanh nghiệp WPA/WPA2, nếu đã kết nối, hãy đổi sang Wi-Fi khác"
        "AA1363" -> "Khi kết nối ứng dụng RTSP cần nhập mật mã an toàn"
        "AA1385" -> "Chia sẻ quyền mở khóa"
        "AA1462" -> "Tải về tiếp tục"
        "AA1473" -> "Không có phát lại vào ngày hiện tại"
        "AA1484" -> "Mở"
        "AA1495" -> "Vấn đề phản hồi"
        "AA1561" -> "Đã hết hạn, hãy liên lạc với bên còn lại để chia sẻ lại"
        "AA1572" -> "Thêm thiết bị này"
        "AA1594" -> "Cải thiện bảo mật tài khoản và làm cho việc lấy lại mật khẩu dễ dàng hơn."
        "AA1671" -> "Phòng thí nghiệm AI"
        "AA1682" -> "chia sẻ tài khoản"
        "AA1693" -> "1.Let người khác bấm vào nút \"+\" trên trang của thiết bị %s"
        "AA1709" -> "mật mã an toàn để nhập khi kết nối với ứng dụng trên"
        "AA1770" -> "{count, plural, other {# thiết bị}}"
        "AA1792" -> "Tất cả thời gian"
        "AA1808" -> "nhận thất bại"
        "AA1819" -> "Chuông cửa đẩy"
        "AA1880" -> "Id thiết bị đã hết hạn"
        "AA1891" -> "xóa hay không"
        "AA1907" -> "Thời gian ghi quá ngắn, vui lòng ghi lại"
        "AA1918" -> "Đổi số điện thoại liên kết"
        "AA1929" -> "Đăng ký ngay"
        "AA2001" -> "Khi thiết bị phát hiện bất thường, đẩy thông báo đến điện thoại"
        "AA2012" -> "Không phải chủ sở hữu thiết bị thì không có quyền thiết lập"
        "AA2023" -> "Khởi động lại"
        "AA2056" -> "Bạn của bạn \"%1\$s\" đã chia sẻ máy ảnh \"%2\$s\" với bạn, hãy mau chóng kết nối~"
        "AA2067" -> "Đi tới kết nối với Wi-Fi bắt đầu bằng \"GW_\""
        "AA2078" -> "Kéo xuống để làm mới"
        "AA2089" -> "Kết nối camera với cổng LAN của bộ định tuyến bằng cáp mạng và kết nối điện thoại với cùng một Wi-Fi của bộ định tuyến"
        "AA2100" -> "Vui lòng nhập Wi-Fi sẽ kết nối"
        "AA2111" -> "Vui lòng đặt lại máy ảnh và thêm lại"
        "AA2122" -> "ID máy ảnh:"
        "AA2133" -> "Máy ảnh truy cập mạng"
        "AA2144" -> "Đăng nhập không thành công, vui lòng quét lại mã"
        "AA2155" -> "2. Liên hệ với chủ sở hữu máy ảnh hiện tại để chia sẻ máy ảnh"
        "AA2166" -> "Cảnh báo không xác định"
        "AA2188" -> "Cho đánh giá tốt"
        "AA2210" -> "Tới Nạp"
        "AA2221" -> "Khởi động lại không thành công, vui lòng thử lại sau~"
        "AA2232" -> "Theo dõi hình người"
        "AA2243" -> "Chưa nâng cấp được firmware, vui lòng khởi động lại thiết bị hoặc lắp thẻ SD rồi thử lại"
        "AA2254" -> "Sau khi xóa, dữ liệu liên quan đến camera có thể bị xóa"
        "AA2265" -> "Kết nối Wi-Fi"
        "AA2276" -> "Chức năng khác"
        "AA2287" -> "Nhận dạng thú cưng"
        "AA2298" -> "Phát hiện thấy xe xuất hiện! Nhấn để xem"
        "AA2320" -> "Dịch vụ đám mây"
        "AA2331" -> "Nâng cấp"
        "AA2353" -> "Máy ảnh \"%s\" của bạn quá thấp, vui lòng sạc đúng thời gian ~"
        "AA2386" -> "Vui lòng mô tả chi tiết ý kiến hoặc câu hỏi, cảm ơn bạn đã ủng hộ"
        "AA2397" -> "Phản hồi ý kiến"
        "AA2430" -> "Sat"
        "AA2474" -> "Cảnh báo âm thanh"
        "AA2485" -> "Giữ để nói"
        "AA2496" -> "Phúc lợi"
        "AA2551" -> "Nhấn và giữ để nói, thả ra để kết thúc"
        "AA2562" -> "1. Quay video hoàn chỉnh các sự kiện động"
        "AA2573" -> "Phát lại trên đám mây/thẻ và Sự kiện được bật thông báo thiết bị theo mặc định."
        "AA2650" -> "Tất cả khu vực"
        "AA2672" -> "Cận cảnh"
        "AA2683" -> "Bước thứ hai, chờ kết nối"
        "AA2694" -> "Tạm thời chưa tìm thấy ID máy ảnh nào có thể thêm"
        "AA2760" -> "Video hướng dẫn"
        "AA2771" -> "Tối thiểu 10 từ"
        "AA2793" -> "Quét mã vạch thẻ SIM"
        "AA2809" -> "Tiếp tục Xem"
        "AA2870" -> "Phát hiện có người"
        "AA2881" -> "Nếu bạn đang dùng kết nối có dây, vui lòng đảm bảo thiết bị kết nối đúng với dây cáp"
        "AA2892" -> "Để đảm bảo chất lượng cuộc gọi, chất lượng hình ảnh SD được đặt làm mặc định."
        "AA2908" -> "Cài đặt phạm vi phát hiện càng nhỏ càng  tiết kiệm pin."
        "AA2919" -> "Trẻ khóc rồi"
        "AA2980" -> "Phiên bản WiFi"
        "AA2991" -> "Nhấp nháy nhanh (0,2s/lần)"
        "AA3002" -> "Bước 1: Bật công tắc"
        "AA3013" -> "Vui lòng xác nhận xem camera có hỗ trợ Wi-Fi 5G không, nếu không, thiết bị sẽ không kết nối được với mạng."
        "AA3024" -> "ZH"
        "AA3035" -> "Không nghe thấy âm thanh?"
        "AA3046" -> "Lưu ý quan trọng: Sau khi chuyển đổi phương thức kết nối mạng, các dịch vụ gia tăng liên quan sẽ không khả dụng, nhưng số ngày sẽ được trừ bình thường."
        "AA3057" -> "Lưu trữ bản ghi sự kiện trong 24 giờ gần nhất cho bạn\nKích hoạt dịch vụ đám mây, bản ghi không giới hạn và lưu trữ lâu hơn"
        "AA3068" -> "Ánh sáng rất yếu"
        "AA3079" -> "Tránh đặt điện thoại, camera và bộ định tuyến quá xa nhau"
        "AA3101" -> "Ẩn"
        "AA3112" -> "Vuốt lên để xem"
        "AA3123" -> "Vui lòng sao chép mật khẩu trước"
        "AA3134" -> "Thông báo trong ứng dụng"
        "AA3145" -> "Chờ đèn chỉ thị của thiết bị nhấp nháy, sau đó tiến hành bước tiếp theo."
        "AA3156" -> "Sau khi bật sự kiện báo động, bạn có thể đánh dấu bưu kiện/giao hàng trong màn hình giám sát."
        "AA3167" -> "Vuốt để chuyển đổi sự kiện"
        "AA3178" -> "Báo cáo sự cố nhận dạng để chính xác hơn lần sau"
        "AA3189" -> "Sóc"
        "AA3200" -> "Tải thêm âm thanh>"
        "AA3211" -> "Khoảng thời gian sự kiện ngắn hơn kết hợp với nhận dạng AI đám mây có thể xác định chính xác sự kiện, giảm báo động sai và tránh bỏ sót cảnh quan trọng."
        "AA3222" -> "{count, plural, other {Tài khoản hoặc mật khẩu không đúng, còn lại # lần, vượt quá giới hạn sẽ bị khóa}}"
        "AA3233" -> "Thẻ SIM bất thường, vui lòng thử lại hoặc gửi phản hồi"
        "AA3244" -> "Tắt chế độ khớp thông minh?"
        "AA3255" -> "Để phát hiện camera Bluetooth"
        "AA3266" -> "Phản hồi câu hỏi"
        "AA3277" -> "Tài khoản không hỗ trợ ký tự đặc biệt, giới hạn 14 ký tự"
        "AA3288" -> "Thẻ nhớ sẽ không ghi hoặc lưu nội dung trong quá trình định dạng. Quá trình này có thể mất thời gian, vui lòng kiên nhẫn. Các chức năng khác vẫn hoạt động bình thường."
        "AA3299" -> "Cài đặt ghi hình đám mây"
        "AA3310" -> "Phát hiện lỗi thẻ Micro SD"
        "AA3321" -> "Video nút bấm"
        "AA3332" -> "Tóm tắt hôm nay"
        "AA3343" -> "Bạn có thể nói với tôi trong ô nhập, tôi sẽ giúp bạn hoàn thành"
        "AA3354" -> "Vui lòng đảm bảo quyền Bluetooth đã được bật trên điện thoại"
        "AA3365" -> "Sản phẩm này không khả dụng trong khu vực của bạn."
        "AA3376" -> "Ưu điểm của SIM tích hợp"
        "AA3387" -> "Thiết bị đang quay tốc độ khung hình cao"
        else -> null
    }

    /**
     * Looks up one key by exact, case-sensitive match and returns null for any key not listed
     * here, so a null result means "not in this table" rather than an empty translation. Values
     * come back as raw templates with no substitution done here. Entries with %s or positional
     * %1\$s, %2\$s and %3\$s markers need format arguments supplied elsewhere, and the backslash
     * before each dollar sign only stops Kotlin string templating, so the stored text keeps a
     * plain %1$s. Entries shaped like "{count, plural, other {# ...}}" are plural patterns that
     * need a count bound to the name count. They list only the other category, so every count,
     * including 0 and 1, gets the same wording with # replaced by the number, for example 5 giving
     * "5 giây trước". The "{%s}" in AA3346 is literal braces around a %s marker, not a plural
     * pattern. Escaped \n and \" inside values become a real line break and a real quote in the
     * returned text.
     */
    private fun readBucket2(key: String): String? = when (key) {
        "AA2" -> "Giới thiệu"
        "AA24" -> "Chuông điện thoại đến"
        "AA35" -> "Thay đổi Wi-Fi"
        "AA46" -> "Rung khi có cuộc gọi đến"
        "AA57" -> "Bố trí"
        "AA79" -> "Ngắt máy"
        "AA101" -> "Liên kết đến mạng:"
        "AA112" -> "Mạng lỗi"
        "AA123" -> "Không có danh sách Wi-Fi"
        "AA134" -> "Khác"
        "AA145" -> "Đang làm mới"
        "AA167" -> "Chuông Sd"
        "AA178" -> "Chuông hệ thống"
        "AA189" -> "Tên người dùng sai"
        "AA200" -> "Năm"
        "AA211" -> "Xoay chuyển hình ảnh"
        "AA233" -> "Không đủ quyền hạn"
        "AA244" -> "Định dạng thẻ SD thành công"
        "AA255" -> "Thông tin"
        "AA266" -> "Không trả lời"
        "AA277" -> "Mạnh"
        "AA288" -> "Bạn sẽ không còn tiếp nhận tín hiệu cảnh báo từ thiết bị này nữa"
        "AA299" -> "Cài mã SSL"
        "AA310" -> "Lấy nét"
        "AA321" -> "Âm thanh nhắc nhở"
        "AA343" -> "Báo cửa từ"
        "AA354" -> "Thứ 5"
        "AA365" -> "Chế độ"
        "AA398" -> "{count, plural, other {# giây trước}}"
        "AA420" -> "Mật khẩu không được bỏ trống"
        "AA431" -> "Thấp"
        "AA442" -> "Nhập mã xác nhận"
        "AA453" -> "Đèn chỉ dẫn"
        "AA464" -> "Hồng ngoại nhiệt cơ thể"
        "AA486" -> "hoặc"
        "AA552" -> "Thoát khỏi hoạt động độc lập"
        "AA563" -> "Xác nhận xóa?"
        "AA574" -> "Số lượng thêm đã đầy"
        "AA640" -> "%s không hỗ trợ"
        "AA750" -> "Hãy nhập mật khẩu đăng nhập APP vào"
        "AA794" -> "Để xóa bỏ thiết bị, cần phải gỡ ra trước"
        "AA871" -> "Sự cố khác"
        "AA909" -> "Cài đặt thời gian đã tồn tại"
        "AA970" -> "Bỏ gộp email thông báo hiện tại"
        "AA992" -> "Lưu thất bại"
        "AA1003" -> "trước mắt quốc gia hoặc khu vực tạm thời không hỗ trợ ràng buộc điện thoại di động"
        "AA1036" -> "Phát âm thanh mẫu"
        "AA1047" -> "Đi kết nối điểm nóng AP"
        "AA1058" -> "Đèn bật bằng chế độ cảm ứng vào mọi lúc"
        "AA1069" -> "Bạn có thể nhấn lâu nút Đặt lại ở mặt sau hoặc đáy thiết bị, sau khi thiết lập lại thành công, kết nối lại mạng và nhập mật khẩu thiết bị mặc định."
        "AA1102" -> "Lắp đặt đèn"
        "AA1113" -> "Xác nhận mở nút bấm chuông báo động khẩn cấp?"
        "AA1146" -> "Vui lòng tăng âm lượng điện thoại và để điện thoại ở gần thiết bị"
        "AA1168" -> "Xác minh hộp thư"
        "AA1179" -> "Cảnh giác"
        "AA1201" -> "Nhận thông báo báo động và cập nhật tin nhắn"
        "AA1212" -> "Sau khi đóng, bạn sẽ không nhận được báo động khi có bất thường"
        "AA1256" -> "Cơ bản"
        "AA1267" -> "Sự an toàn"
        "AA1278" -> "Cài đặt và hướng dẫn nhắc nhở báo thức"
        "AA1289" -> "1. Thiết bị khả năng không hỗ trợ kết nối mạng tốc độ nhanh (điểm truy cập) Xin lựa chọn phương thức liên kết theo lời nhắc thoại của thiết bị, hoặc sử dụng mã QR thiết bị quét Homeview tự động lựa chọn"
        "AA1300" -> "Thiết bị đã bị ràng buộc"
        "AA1311" -> "2. Nếu thiết bị đã được bạn bè và người thân thêm ràng buộc, phải đo đối phương chia sẻ thiết bị cho bạn, cộng hưởng thiết bị."
        "AA1322" -> "Mật mã mới, càng an toàn"
        "AA1355" -> "Kiểm tra thấy phiên bản APP của bạn và phiên bản firmware không tương thích, có thể ảnh hưởng chức năng theo dõi giám sát, khuyên bạn nên nâng cấp APP ngay!"
        "AA1366" -> "Mật khẩu RTSP không hợp lệ"
        "AA1388" -> "Ngừng chia sẻ quyền của bạn để mở khóa？"
        "AA1399" -> "Vui lòng quét mã QR trên thiết bị hoặc từ việc chia sẻ"
        "AA1443" -> "Không có kế hoạch thời gian ánh sáng chuyển đổi"
        "AA1465" -> "Đã thêm tác vụ tải về"
        "AA1476" -> "Là quy mô nhỏ nhất"
        "AA1487" -> "Đã dừng lại"
        "AA1498" -> "Chạm màn hình để làm mới"
        "AA1531" -> "Quét thành công!"
        "AA1553" -> "Không phải bây giờ"
        "AA1597" -> "Liên kết hòm thư"
        "AA1630" -> "nhiều hoạt động phúc lợi đang chờ bạn"
        "AA1641" -> "Tiếp tục thêm"
        "AA1652" -> "Khi phát hiện thấy bất thường có thể phát ra đèn xanh đỏ nhấp nháy"
        "AA1663" -> "2. Xin đảm bảo nhập mật mã Wi-Fi chính xác, tên gọi Wi-Fi và mật mã không được có tiếng Trung và ký tự đặc biệt"
        "AA1674" -> "Kiểm tra màn hình"
        "AA1685" -> "Vui lòng nhập %s ID"
        "AA1696" -> "Gửi liên kết chia sẻ."
        "AA1740" -> "Thao tác này chỉ có hiệu lực vào thời điểm này và nó vẫn sẽ tự động chuyển theo cảnh báo theo thời gian bạn đã đặt"
        "AA1762" -> "Loại báo động"
        "AA1773" -> "Tên không thể để trống"
        "AA1850" -> "T7"
        "AA1872" -> "Thiết bị này đã bị hủy để chia sẻ, xin vui lòng liên hệ với chủ sở hữu thiết bị"
        "AA1883" -> "Đôi đề cập đến màn hình phóng đại"
        "AA1894" -> "1. Đầu tiên, lần lượt các thiết bị vào vị trí của bạn thường thấy, \n 2. sau đó \"+\" thêm oh"
        "AA1971" -> "Đã mở"
        "AA1982" -> "Tài khoản Homeview của bạn đã được liên kết với một tài khoản %1\$s khác. Bạn có chắc chắn hủy bỏ mối quan hệ ràng buộc ban đầu và ràng buộc tài khoản %2\$s hiện tại không? Sau khi sửa đổi, bạn có thể sử dụng tài khoản %3\$s hiện tại để đăng nhập vào Chương trình nhỏ và Ứng dụng"
        "AA2026" -> "Khởi động lại thiết bị thành công"
        "AA2048" -> "Dịch vụ đám mây"
        "AA2059" -> "Không nghe thấy âm thanh \"ding-dong\"?"
        "AA2103" -> "Kết nối Wi-Fi"
        "AA2114" -> "Camera liên lạc hết thời gian"
        "AA2136" -> "Liên kết máy ảnh và App"
        "AA2147" -> "(Mã quét có lời nhắc bằng giọng nói)"
        "AA2158" -> "Cảnh báo qua ấn nút"
        "AA2169" -> "Không gửi được mã xác minh"
        "AA2202" -> "Đánh giá tốt khích lệ"
        "AA2213" -> "Video được lưu trữ trên đám mây, có thể xem lại bất kỳ lúc nào"
        "AA2224" -> "Đặc quyền Dịch vụ đám mây"
        "AA2235" -> "\"Tắt\", không thể phát hiện chuyển động của các vật thể lớn như người"
        "AA2246" -> "Tắt"
        "AA2257" -> "Tên camera"
        "AA2268" -> "Ưu tiên chọn \"Kết nối có dây\", nếu \"Kết nối có dây\" không thành công sẽ tự động chuyển sang \"Kết nối Wi-Fi\""
        "AA2301" -> "Bật bản ghi đám mây"
        "AA2312" -> "Xác nhận xóa"
        "AA2323" -> "Gia hạn để hưởng đặc quyền"
        "AA2345" -> "2. Sau khi kích hoạt dịch vụ đám mây, thời gian quay video không giới hạn, quay bao lâu thì thích"
        "AA2356" -> "Đã thêm máy ảnh 4G."
        "AA2400" -> "Hoàn thành"
        "AA2411" -> "Chấp nhận"
        "AA2422" -> "Kích hoạt dịch vụ đám mây có thể dùng AI phân tích để lọc sự kiện,Xem phát lại hiệu quả hơn"
        "AA2466" -> "Hủy livestream"
        "AA2488" -> "Nhấn và giữ nút để ghi lại"
        "AA2499" -> "Sự kiện đã kết thúc"
        "AA2510" -> "Đèn chỉ báo"
        "AA2521" -> "[%s] Đã phát hiện thấy gọi nhanh, nhấp để xem >>"
        "AA2532" -> "Âm thanh hệ thống"
        "AA2554" -> "Nhấn giữ để nói không tiện?"
        "AA2565" -> "Lỗi tải đoạn video. Hãy ra trang trồng lại và thử lại lần nữa."
        "AA2576" -> "Hết hiệu lực sau:"
        "AA2620" -> "Thay đổi số điện thoại"
        "AA2631" -> "Kéo dấu chấm"
        "AA2653" -> "Thoại"
        "AA2664" -> "Có thể nhìn rõ hình ảnh khi ánh sáng yếu"
        "AA2675" -> "Chưa nhận dạng đến thẻ nhớ"
        "AA2686" -> "Nếu không có phản hồi, vui lòng nhấn và giữ nút Reset của camera để đặt lại"
        "AA2730" -> "Kiểm tra tiến độ"
        "AA2741" -> "Sau khi tắt màn hình, nhấn nút trên thiết bị để đánh thức màn hình thiết bị."
        "AA2752" -> "Tiết kiệm pin hơn"
        "AA2763" -> "Khi phát hiện thấy chuyển động của các vật thể khá nhỏ mới bắt đầu quay video giám sát, không bỏ qua bất kỳ chuyển động nào, chẳng hạn như người hoặc vật nuôi ở xa."
        "AA2785" -> "Vui lòng đảm bảo đã lắp thẻ SIM"
        "AA2796" -> "Bạn gặp khó khăn khi sử dụng?"
        "AA2840" -> "7 ngày qua"
        "AA2851" -> "Đang kiểm tra"
        "AA2862" -> "Dịch vụ quyền lợi"
        "AA2873" -> "2. Thẻ TF dung lượng lưu trữ bất thường, đề xuất mua thẻ TF chất lượng đạt tiêu chuẩn để lưu trữ."
        "AA2895" -> "Khoảng thời gian ghi hình"
        "AA2950" -> "Đến ủy quyền"
        "AA2961" -> "Sau khi bật, có thể dùng liên lạc bằng giọng nói của thiết bị, cài đặt giọng nói tùy chỉnh"
        "AA2972" -> "Không nhận diện được thẻ SIM hiện tại, vui lòng sử dụng thẻ kèm theo thiết bị hoặc liên hệ nhà cung cấp để tìm hiểu về khả năng tương thích"
        "AA2983" -> "Kế hoạch cải tiến sản phẩm"
        "AA2994" -> "Phương pháp A"
        "AA3005" -> "Thiết bị đã bật"
        "AA3016" -> "Ghi hình đám mây miễn phí"
        "AA3027" -> "Tiếng Trung"
        "AA3038" -> "Phù hợp với môi trường có tín hiệu Wi-Fi tốt"
        "AA3049" -> "Sau khi xóa, thiết bị sẽ bị xóa khỏi danh sách của bạn."
        "AA3104" -> "Để đảm bảo chuyển đổi thuận lợi, hoàn thành các kiểm tra sau"
        "AA3115" -> "Mời bạn bè sử dụng %s App để quét mã QR này"
        "AA3126" -> "5. Sao chép mật khẩu Wi-Fi"
        "AA3137" -> "Nhập tên người dùng APN"
        "AA3148" -> "Nếu bạn đã thay đổi tên hoặc mật khẩu Wi-Fi, cần phải đặt lại thiết bị (Reset) và %s."
        "AA3159" -> "Đặt APN"
        "AA3203" -> "Độ phân giải hiện tại chưa hỗ trợ Tăng cường video."
        "AA3214" -> "【%s】Phát hiện sóc, nhấn để xem>>"
        "AA3225" -> "Tại sao không thấy hình ảnh?"
        "AA3236" -> "Lỗi mạng thẻ SIM. Vui lòng thử lại thêm hoặc chuyển đổi phương thức kết nối mạng."
        "AA3247" -> "Chế độ này tiêu hao pin nhanh. Tiếp tục?"
        "AA3258" -> "Quyền định vị"
        "AA3269" -> "{count, plural, other {# giờ}}"
        "AA3302" -> "Bảo vệ quyền riêng tư"
        "AA3313" -> "Nếu đã lắp thẻ nhưng không nhận, hãy thử khởi động lại camera hoặc lắp lại thẻ.\nĐể đảm bảo ghi hình thẻ bình thường, vui lòng định dạng trước khi sử dụng lần đầu."
        "AA3324" -> "Khoảng cách thông báo"
        "AA3335" -> "Mô tả sự kiện bạn muốn tìm…"
        "AA3346" -> "{%s} Nhận dạng thông minh chưa được kích hoạt, nên tôi chưa thể lấy thông tin~"
        "AA3357" -> "Vui lòng kiểm tra anten camera có bị lỏng không"
        "AA3368" -> "Mua trong ứng dụng không được phép trên thiết bị này. Vui lòng kiểm tra cài đặt kiểm soát phụ huynh."
        "AA3379" -> "Hi Homeview"
        else -> null
    }

    // Maps a fixed string key to its Vietnamese text; returns null for an unknown key.
    private fun readBucket0(key: String): String? = when (key) {

        "AA11" -> "Âm thanh cảnh báo"

        "AA33" -> "Chụp hình thành công"

        "AA44" -> "Đang xóa"

        "AA55" -> "Tùy chỉnh"

        "AA66" -> "Khóa cửa"

        "AA77" -> "Sảnh lớn"

        "AA88" -> "Nhập mật khẩu mới"

        "AA110" -> "Hòm thư của tôi"

        "AA121" -> "Không có tập tin trước"

        "AA132" -> "Thao tác"

        "AA143" -> "Nhắc nhở"

        "AA154" -> "Đang đăng ký"

        "AA165" -> "Chưa chọn lựa chuông"

        "AA176" -> "Thời gian tải"

        "AA198" -> "Định dạng mật khẩu Wi-Fi không đúng"

        "AA220" -> "Nó được phát hiện hoạt động"

        "AA231" -> "Tiếp nhận tín hiệu cảnh báo"

        "AA242" -> "Thẻ SD không tồn tại"

        "AA253" -> "Không biết"

        "AA264" -> "Thêm thiết bị đã kết nối mạng"

        "AA275" -> "Yếu"

        "AA286" -> "Xóa mật khẩu người xem"

        "AA297" -> "Phương thức cài mã"

        "AA330" -> "Hãy kết nối Wi-Fi của thiết bị trước"

        "AA341" -> "Xác nhận chuyển đổi?"

        "AA352" -> "Thứ 3"

        "AA363" -> "Lặp lại"

        "AA385" -> "Cảnh báo khí"

        "AA396" -> "Cập nhật thành công"

        "AA440" -> "Thêm khoảng thời gian"

        "AA462" -> "Rèm cửa"

        "AA473" -> "Thêm bộ cảm biến"

        "AA495" -> "Địa chỉ IP"

        "AA561" -> "Nhập lần nữa"

        "AA572" -> "Tên đã tồn tại"

        "AA594" -> "Hình ảnh và âm thanh"

        "AA770" -> "Xác nhận"
        "AA792" -> "Chỉ có thể điền nhiều nhất 10 người, nếu muốn tiếp tục chia sẻ cho người khác, xin hãy xóa bớt một số khách!"

        "AA808" -> "Hãy đặt cho thiết bị một cái tên dễ nhớ!"

        "AA907" -> "Bật đèn hoặc tắt đèn"

        "AA990" -> "Quốc gia bạn lựa chọn không hỗ trợ\nđăng ký bằng điện thoại di động"

        "AA1001" -> "Sau khi đã liên hệ đến %1\$s tài khoản, bạn có thể sử dụng tất cả các chức năng của %2\$s\nvà đăng nhập vào tài khoản %3\$s trên %4\$s bằng một phím"

        "AA1012" -> "Thao tác cử chỉ xoay ngang"

        "AA1023" -> "Kiểm tra khu vực và quốc gia hỗ trợ"

        "AA1067" -> "Quốc gia và vùng hiện đang hỗ trợ các số\nđiện thoại được liên kết"

        "AA1078" -> "Chấp nhận"

        "AA1089" -> "Làm thế nào khi không nghe tiếng Do-Do?"

        "AA1100" -> "Đèn đã được bật."

        "AA1111" -> "Tắt đèn vào ban ngày, và bật vào ban đêm"

        "AA1122" -> "Chuông báo động khẩn cấp đã được mở."

        "AA1144" -> "Vui lòng dựa vào ID thiết bị của bạn để chọn thêm thiết bị"

        "AA1177" -> "Trượt ngón tay lên phía trên bên trái, hình ảnh sẽ thu nhỏ"

        "AA1199" -> "Cách thông báo"

        "AA1210" -> "Tối đa 1 thông báo mỗi %s."

        "AA1276" -> "2. Nếu bạn không phải là chủ sở hữu thiết bị, hãy yêu cầu chủ nhà chia sẻ lại thiết bị với bạn."

        "AA1287" -> "1. Xin bảo đảm điện nguồn thiết bị kết nối bình thường"

        "AA1320" -> "%s nâng cấp an toàn thất bại \n xin bảo đảm điện nguồn thiết bị và kết nối mạng bình thường."

        "AA1331" -> "Thiết bị chia sẻ an toàn"

        "AA1342" -> "Lập tức chia sẻ thiết bị"

        "AA1364" -> "Bạn có thể bật lại trong “cài đặt” ——“Cài đặt RTSP”"

        "AA1375" -> "Cài đặt ứng dụng cần bật quyền hạn nguồn gốc chưa biết, xin bật quyền hạn trong cài đặt"

        "AA1386" -> "Nghĩ lại"

        "AA1397" -> "Hãy đảm bảo rằng thiết bị đã được kết nối với cáp mạng"

        "AA1474" -> "Không thể nhận phát lại đám mây"

        "AA1485" -> "Đang tải về"

        "AA1595" -> "Trói buộc"

        "AA1650" -> "Báo động"

        "AA1672" -> "Để thiết bị thêm thành công, bạn cần cho phép việc sử dụng các dịch vụ Location để nhận thông tin Wi-Fi. Hãy bật Location Services"

        "AA1683" -> "Số điện thoại / E-mail"

        "AA1793" -> "Không có bất ngờ trong hình ảnh? Mua dịch vụ Cloud để xem video đầy đủ"

        "AA1809" -> "{count, plural, other {Đã chọn # mục}}"

        "AA1870" -> "Số lượng mật khẩu đăng nhập không chính xác cho cùng một IP vượt quá giới hạn, vui lòng thử lại sau 2 giờ"

        "AA1881" -> "Id thiết bị không được kích hoạt"

        "AA1892" -> "Sửa thường thấy tên vị trí"

        "AA1908" -> "Đang kết nối…"

        "AA1919" -> "Sửa đổi hộp thư liên kết"

        "AA1980" -> "Video toàn thời gian"

        "AA2002" -> "Sự kiện cảnh báo"

        "AA2013" -> "Thiết bị chưa được khôi phục, vui lòng khôi phục và thử lại"

        "AA2024" -> "Khởi động lại thiết bị"

        "AA2035" -> "Phát hiện thấy thay đổi hình ảnh! Nhấp để xem"

        "AA2046" -> "Kích hoạt Dịch vụ đám mây hoặc lắp thẻ nhớ để bắt đầu ghi"

        "AA2057" -> "Nhấp để bật Sonic Networking"

        "AA2068" -> "Kết nối Wi-Fi của máy ảnh"

        "AA2079" -> "Bước 1"

        "AA2101" -> "Máy ảnh có yêu cầu gì về Wi-Fi"
        "AA2112" -> "1. Vui lòng xác nhận xem máy ảnh đã được kết nối với nguồn điện hay chưa\n2. Vui lòng xác nhận xem ăng-ten máy ảnh có bị lỏng không\n3. Vui lòng xác nhận rằng đã lắp thẻ SIM\n4. Sóng 4G hiện tại có bình thường không\n5. Thẻ SIM có hợp lệ không, lưu lượng truy cập có đủ không\n6. Thử lại sau khi đặt lại máy ảnh"

        "AA2123" -> "Vui lòng nhập mật khẩu máy ảnh"

        "AA2134" -> "Giao tiếp máy ảnh và App"

        "AA2145" -> "Ủy quyền thành công"

        "AA2156" -> "3. Thêm các máy ảnh khác"

        "AA2167" -> "Xác minh thành công"

        "AA2189" -> "Đánh giá kém"

        "AA2200" -> "Chúc mừng bạn đã nhận được"

        "AA2222" -> "Đang khởi động lại, vui lòng đợi trong giây lát~"

        "AA2233" -> "Theo dõi và chụp khi phát hiện có người di chuyển"

        "AA2244" -> "Chưa nâng cấp được firmware, vui lòng kiểm tra mạng thiết bị và thử lại"

        "AA2255" -> "Xóa camera"

        "AA2266" -> "Sau khi thay đổi thành công, camera sẽ ngắt kết nối với điểm phát sóng và phát ra âm thanh \"ting\". Bạn có thể vào danh sách Wi-Fi di động, dùng mật khẩu mới để kết nối lại với điểm phát sóng của camera"

        "AA2277" -> "Thông báo tin nhắn"

        "AA2288" -> "Xe xuất hiện"

        "AA2299" -> "Phát hiện thấy thú cưng xuất hiện! Nhấn để xem"

        "AA2310" -> "Nhiều lựa chọn"

        "AA2321" -> "Dịch vụ đám mây sẽ hết hạn sau {count, plural, one {# ngày} other {# ngày}}."

        "AA2343" -> "Sau khi kích hoạt dịch vụ đám mây"

        "AA2354" -> "Pin quá yếu, vui lòng đảm bảo pin camera trên %s%% trước khi nâng cấp"

        "AA2387" -> "Không tải lên được nhật ký"

        "AA2431" -> "Sun"

        "AA2486" -> "Ghi tối đa 10 giây"

        "AA2497" -> "Bật quyền thông báo của Ứng dụng Vistacam để nhận tin tức mới nhất kịp thời"

        "AA2530" -> "Tên vượt quá 15 ký tự"

        "AA2552" -> "Bấm để bắt đầu cuộc gọi, bấm lại để kết thúc cuộc gọi"

        "AA2563" -> "Bạn có thể trải nghiệm ngay các quyền lợi sau"

        "AA2574" -> "Nhận được chia sẻ của %s"

        "AA2585" -> "Chế Độ Cao Hiệu Suất"

        "AA2640" -> "Thẻ lưu lượng truy cập không được nhận dạng"

        "AA2651" -> "Khu vực chỉ định"

        "AA2673" -> "Khung hình người"

        "AA2684" -> "Thiết bị phát ra tiếng bíp"

        "AA2695" -> "Scan lại"

        "AA2750" -> "Chế độ tiết kiệm pin"

        "AA2761" -> "Khi phát hiện thấy chuyển động của các vật thể lớn mới bắt đầu quay video giám sát, chẳng hạn như người hoặc phương tiện ở gần."

        "AA2783" -> "Dùng thử Kết nối cao cấp"

        "AA2794" -> "Tạm thời không hỗ trợ"

        "AA2860" -> "Tin nhắn CSKH"

        "AA2871" -> "Xe xuất hiện"

        "AA2882" -> "Nếu không thể xác định nguyên nhân, hãy đặt lại thiết bị (Reset) và %s."

        "AA2893" -> "Chế độ ghi hình liên tục(AOV)"

        "AA2909" -> "Cài đặt phạm vi phát hiện càng rộng càng tốn pin."

        "AA2970" -> "Danh Sách Chia Sẻ Thông Tin Bên Thứ Ba"

        "AA2981" -> "Nhập nội dung"

        "AA2992" -> "Thiết bị cắm điện"

        "AA3003" -> "Nhấn và giữ nút nguồn"

        "AA3014" -> "Vui lòng đặt tên và mục đích sử dụng"

        "AA3025" -> "EN"

        "AA3036" -> "Thêm qua 4G"

        "AA3047" -> "Xác nhận chuyển đổi"

        "AA3058" -> "Vĩnh viễn"

        "AA3069" -> "Hiển thị màn hình"

        "AA3102" -> "Ẩn: Chỉ ẩn màn hình trong quá trình giám sát/phát lại, ko ảnh hưởng ghi hình thiết bị"

        "AA3113" -> "Xem chia sẻ"

        "AA3124" -> "4. Chạm vùng mật khẩu\nMở khóa điện thoại để hiển thị"

        "AA3135" -> "Khi bật, bạn sẽ nhận được thông báo tin nhắn khi ứng dụng %s đang mở"

        "AA3146" -> "Wi-Fi thủ công"

        "AA3157" -> "【%s】Phát hiện giao hàng, nhấn để xem>>"

        "AA3168" -> "Thêm mô tả"

        "AA3179" -> "Độ tương đồng: %s%%"

        "AA3201" -> "Âm thanh chim"

        "AA3212" -> "Hiệu suất điện thoại không đủ có thể gây giật hình"

        "AA3223" -> "{count, plural, other {Tài khoản đã bị khóa, vui lòng thử lại sau # giờ}}"

        "AA3234" -> "Lỗi mô-đun 4G. Vui lòng thử lại hoặc gửi phản hồi."

        "AA3245" -> "Cài đặt này sẽ tự động chuyển chế độ dựa trên pin thiết bị để duy trì thời lượng pin tối ưu. Nên giữ bật."

        "AA3256" -> "Cho phép thiết bị gần"

        "AA3267" -> "{count, plural, other {# tháng}}"

        "AA3278" -> "Dấu thời gian"

        "AA3289" -> "Tải thất bại"

        "AA3300" -> "Chất lượng ghi hình đám mây"

        "AA3311" -> "Vui lòng định dạng trước hoặc khởi động lại camera.\nKhuyến nghị sử dụng thẻ nhớ có thương hiệu để đảm bảo ghi hình bình thường và tránh mất dữ liệu."

        "AA3322" -> "Khoảng thời gian thông báo"

        "AA3333" -> "Tìm video hôm nay có hoạt động của người"

        "AA3344" -> "Rất xin lỗi vì sự bất tiện! Tôi nhận thấy bạn cần hỗ trợ, tôi có thể chuyển bạn đến nhân viên tư vấn để xử lý khiếu nại."

        "AA3355" -> "Vui lòng đảm bảo điện thoại ở gần camera"

        "AA3366" -> "Lỗi hệ thống. Vui lòng thử lại sau."

        "AA3377" -> "Dùng SIM tích hợp"

        "AA3388" -> "Đèn cam tắt"

        else -> null
    }
}
