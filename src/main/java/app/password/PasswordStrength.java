/*
 * Grades a password from 0 to 3. An empty password is 0, and a length outside 8 to 16 is 1
 * whatever it contains. Otherwise the grade depends on how many of three classes appear (letters,
 * digits, others): one class gives 1, two give 2, all three give 3.
 */
package app.password;

import android.text.TextUtils;

public class PasswordStrength {

    /**
     * 评估密码强度并返回等级。
     *
     * @param password 用户输入的密码
     * @return 密码强度等级：
     *         0 - 空密码
     *         1 - 弱密码
     *         2 - 中等强度
     *         3 - 强密码
     */
    public static int getPasswordStrength(String password) {
        // password.isEmpty() throws on null; getPasswordStrengthLevel uses TextUtils.isEmpty and
        // returns 0 for null instead.
        if (password.isEmpty()) {
            return 0;
        }
        // 密码长度限制
        if (password.length() < 8 || password.length() > 16) {
            return 1; // 弱密码
        }

        boolean hasLetters = password.matches(".*[A-Za-z].*");  // 包含字母
        boolean hasNumbers = password.matches(".*\\d.*");       // 包含数字
        // Anything outside ASCII letters and digits counts as a symbol, including spaces and
        // non-ASCII letters.
        boolean hasSymbols = password.matches(".*[^A-Za-z0-9].*"); // 包含符号

        if (hasLetters && hasNumbers && hasSymbols) {
            return 3; // 强密码
        } else if ((hasLetters && hasNumbers) || (hasLetters && hasSymbols) || (hasNumbers && hasSymbols)) {
            return 2; // 中等强度
        } else {
            return 1; // 弱密码
        }
    }


    public static int getPasswordStrengthLevel(String password, int passwordLevel) {

        if (TextUtils.isEmpty(password)) {
            return 0;
        }
        // 密码长度限制
        if (password.length() < 8 || password.length() > 16) {
            return 1; // 弱密码
        }

        boolean hasLetters = password.matches(".*[A-Za-z].*");  // 包含字母
        boolean hasNumbers = password.matches(".*\\d.*");       // 包含数字
        boolean hasSymbols = password.matches(".*[^A-Za-z0-9].*"); // 包含符号

        if (hasLetters && hasNumbers && hasSymbols) {
            return 3; // 强密码
        } else if ((hasLetters && hasNumbers) || (hasLetters && hasSymbols) || (hasNumbers && hasSymbols)) {
            return 2; // 中等强度
        } else {
            return 1; // 弱密码
        }
    }


    /**
     * 验证密码是否为弱密码。
     *
     * @param password 用户输入的密码
     * @return true 表示密码是弱密码，false 表示密码是中等或强密码
     */
    public static boolean isWeakPassword(String password) {
        // Grades 0 and 1 both count as weak, so an empty password or a 17-character one is weak as
        // well.
        return getPasswordStrength(password) < 2;
    }
}
