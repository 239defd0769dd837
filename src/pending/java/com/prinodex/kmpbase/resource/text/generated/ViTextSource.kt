package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource

class ViTextSource : TextSource {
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
