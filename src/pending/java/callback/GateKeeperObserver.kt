/*
 * Declares one callback that receives a CommDialogXBuilder to configure.
 */
package callback

interface GateKeeperObserver {
    fun configure(builder: CommDialogXBuilder)
}
