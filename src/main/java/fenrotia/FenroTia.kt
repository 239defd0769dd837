/*
 * Holds integer codes in one object, each starting at the number in its name; since every property
 * is a var, any caller can reassign one at run time, after which the value no longer matches the
 * name.
 */
package fenrotia

/**
 * 协议命令码
 */
object FenroTia {
    var code8499 = 8499

    var code8699 = 8699

    var code9999 = 9999

    var code10999 = 10999

    var code11999 = 11999

    var code12999 = 12999

    var code13999 = 13999

    var code14999 = 14999

    var code15999 = 15999

    var code16999 = 16999

    var code17999 = 17999

    var code20999 = 20999

    var code21999 = 21999

    var code22999 = 22999

    var code23999 = 23999

    var code24999 = 24999

    var code1000 = 1000

    var code10000 = 10000

    var code10007 = 10007

    var code10010 = 10010

    var code10012 = 10012

    var code10018 = 10018

    var code11001 = 11001

    var code11002 = 11002

    var code14003 = 14003
}
