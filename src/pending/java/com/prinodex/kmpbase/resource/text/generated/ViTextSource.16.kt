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
    1 -> readBucket1(key)
    2 -> readBucket2(key)
    3 -> readBucket3(key)
    4 -> readBucket4(key)
    5 -> readBucket5(key)
    6 -> readBucket6(key)
    7 -> readBucket7(key)
    8 -> readBucket8(key)
    // Bucket 9 is the one reader defined in this file. The other readers are declared elsewhere in
    // the class.
    9 -> readBucket9(key)
    10 -> readBucket10(key)
    11 -> readBucket11(key)
    12 -> readBucket12(key)
    13 -> readBucket13(key)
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
}
