package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

/**
 * Vietnamese text for the keys in this file, implementing TextSource. A key not listed here has no
 * text in this class, and the lookup returns null rather than an empty string, so callers can tell
 * a missing entry from a real one.
 */
class ViTextSource : TextSource {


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
}
