/*
 * Draws a random captcha into a new bitmap and remembers its text for later checks.
 * createCaptchaBitmap picks a code, stores it in the single shared lastCode, and paints a white
 * background and noise dots. It then draws each character with a random colour, boldness and skew,
 * and adds wavy noise lines last. getLastCode returns only the code from the latest call.
 */
package app.captcha

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.core.content.ContextCompat
import app.app.AppBuildInfo
import app.utils.DensityUtils
import com.landalia.res_shared.R
import kotlin.random.Random

object CaptchaGenerator {

    private val charset = listOf('2', '3', '4', '5', '7', '8', 'a', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'r', 's', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'D', 'E', 'F', 'H', 'J', 'K', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z')

    /**
     * Every createCaptchaBitmap call overwrites this value; it stays empty until the first call.
     */
    private var lastCode: String = ""

    fun createCaptchaBitmap(codeLength: Int, width: Int, height: Int, textSize: Int, noiseLineCount: Int, charSpacing: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val code = generateCode(codeLength) // 生成随机验证码
        lastCode = code // 保存最后生成的验证码
        canvas.drawColor(Color.WHITE) // 设置背景颜色为白色
        val paint = Paint().apply {
            isAntiAlias = true // 开启抗锯齿
            this.textSize = textSize.toFloat() // 设置文字大小
        }

        drawNoiseDots(canvas, width, height) // 绘制干扰点

        // 计算所有字符的总宽度
        var totalWidth = paint.measureText(code) + (code.length - 1) * charSpacing

        val fontMetrics = paint.fontMetrics
        // Centres the text box vertically. For example, with height 40, ascent -30 and descent 8,
        // the text is 38 tall, (40-38)/2 gives 1, and subtracting the ascent puts the baseline at
        // 31.
        val baseline = (height - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent

        var xPosition = (width - totalWidth) / 2 // 计算起始 X 位置以居中

        code.forEach { char ->
            applyRandomTextStyle(paint) // 应用随机文本样式
            val charWidth = paint.measureText(char.toString())
            canvas.drawText(char.toString(), xPosition, baseline, paint) // 绘制单个字符
            xPosition += charWidth + charSpacing // 更新X位置，加上字符间距
        }

        // 绘制干扰线
        repeat(noiseLineCount) { drawWavyLine(canvas, paint, width, height) }

        canvas.save()
        canvas.restore()
        return bitmap
    }

    // 绘制干扰点
    private fun drawNoiseDots(canvas: Canvas, width: Int, height: Int) {
        val noisePaint = Paint().apply {
            color = ContextCompat.getColor(AppBuildInfo.application, R.color.captcha_noise_dot)
            style = Paint.Style.FILL
        }

        // Draws 20 dots of 4 px radius at random positions. Random.nextInt needs width and height
        // above zero.
        repeat(20) {
            val x = Random.nextInt(width).toFloat()
            val y = Random.nextInt(height).toFloat()
            canvas.drawCircle(x, y, 4f, noisePaint) // 绘制小圆点
        }
    }

    // 绘制曲线干扰线
    private fun drawWavyLine(canvas: Canvas, paint: Paint, width: Int, height: Int) {
        paint.apply {
            color = randomColor()
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }

        val path = Path() // 创建路径
        val startY = (height / 2).toFloat()
        path.moveTo(0f, startY) // 移动到起始点
        val amplitude = DensityUtils.dpToPxFloat(AppBuildInfo.application, 10f) // 振幅
        val segmentWidth = width.toFloat() // 每段的宽度

        // 绘制多个波浪
        repeat(3) { index -> // 设置周期数量
            val xOffset = segmentWidth * index
            val controlPoint1 = xOffset + segmentWidth / 4
            val yOffset1 = if (index % 2 == 0) startY - amplitude else startY + amplitude
            val controlPoint2 = xOffset + 3 * segmentWidth / 4
            val yOffset2 = if (index % 2 == 0) startY + amplitude else startY - amplitude
            path.cubicTo(controlPoint1, yOffset1, controlPoint2, yOffset2, xOffset + segmentWidth, startY)
        }

        canvas.drawPath(path, paint) // 绘制曲线
    }

    // 生成指定长度的验证码
    fun generateCode(length: Int): String {
        return (1..length).map { charset.random() }.joinToString("")
    }

    // 应用随机文本样式
    private fun applyRandomTextStyle(paint: Paint) {
        paint.color = randomColor() // 随机颜色
        paint.isFakeBoldText = Random.nextBoolean() // 随机加粗
        paint.textSkewX = Random.nextDouble(-1.0, 1.0).toFloat() // 随机倾斜
    }

    // 随机颜色
    fun randomColor(rgb: Int = 1): Int
        = Color.rgb(Random.nextInt(256) / rgb, Random.nextInt(256) / rgb, Random.nextInt(256) / rgb)

    fun getLastCode(): String {
        return lastCode
    }
}
