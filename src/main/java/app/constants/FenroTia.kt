/*
 * Holds integer and byte codes in private mutable fields and exposes five of them as Int through
 * getters. Each getter returns its field's current value, and no setter is shown here, so the
 * values stay as initialised.
 */
package app.constants

object FenroTia {
    private var codeFive = 5
    private var codeSix = 6
    private var codeEight = 8
    private var codeNine = 9

    private var codeFifteen = 15
    private var codeSeventeen = 17
    private var codeSixteen = 16
    private var codeEighteen = 18
    private var codeNineteen = 19
    private var codeTwenty = 20
    private var codeTwentyOne = 21
    private var codeTwentyTwo = 22
    private var codeTwentyThree = 23
    private var codeTwentyFour = 24
    private var codeTwentyFive = 25
    private var codeByte26 = 26.toByte()
    private var codeByte27 = 27.toByte()
    private var codeByte28 = 28.toByte()

    /**
     * Each getter reads its field at call time rather than returning a copied constant.
     */
    fun getCodeFifteen(): Int = codeFifteen
    fun getCodeTwentyFour(): Int = codeTwentyFour
    fun getCodeSixteen(): Int = codeSixteen
    fun getCodeNineteen(): Int = codeNineteen
    /** Object code of the guard plan (scene mode) command; the camera stand-in answers any code. */
    fun getGuardPlanOption(): Int = codeSeventeen

}
