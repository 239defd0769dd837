/*
 * Recomputes the elliptic-curve public key for a private key with BouncyCastle by multiplying the
 * named curve's base point by the private scalar. It returns null when that library's class cannot
 * be loaded.
 */
package app.crypto4

import java.security.interfaces.ECPrivateKey
import java.security.spec.ECPublicKeySpec
import org.bouncycastle.jce.ECNamedCurveTable

object EcPublicKeyDeriver {
    /**
     * 检查是否可用BouncyCastle库
     * 通过尝试加载BouncyCastle的ECNamedCurveTable类来判断
     */
    private val bouncyCastleAvailable: Boolean = try {
        // Checked once when the object is first initialized, and the result is reused for every
        // later call.
        Class.forName("org.bouncycastle.jce.ECNamedCurveTable")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * 从EC私钥派生公钥
     * @param privateKey EC私钥，包含曲线参数信息
     * @param curveName 椭圆曲线名称(如"P-256", "secp256r1"等)
     * @return 派生的EC公钥，如果BouncyCastle不可用则返回null
     */
    fun deriveEcPublicKey(privateKey: ECPrivateKey, curveName: String): ECPublicKeySpec? {
        // 如果BouncyCastle不可用，直接返回null
        if (!bouncyCastleAvailable) {
            return null
        }

        // 使用BouncyCastle的椭圆曲线参数表获取指定曲线的参数
        val curveSpec = ECNamedCurveTable.getParameterSpec(curveName)
        // 计算公钥点：基点G乘以私钥值s，并标准化结果点
        val normalizedPoint = curveSpec.G.multiply(privateKey.s).normalize()
        // 将计算得到的点转换为标准ECPoint对象
        val point = java.security.spec.ECPoint(
            normalizedPoint.affineXCoord.toBigInteger(), // X坐标
            normalizedPoint.affineYCoord.toBigInteger()  // Y坐标
        )
        // 使用计算得到的点和私钥的参数创建公钥规范
        return ECPublicKeySpec(point, privateKey.params)
    }
}
