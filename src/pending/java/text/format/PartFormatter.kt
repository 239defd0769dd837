package text.format

import parts.PartSource
import com.prinodex.kmp.kormatter.utils.PartAction
import parts.PartContext
import java.io.IOException

/**
 * Contract for formatters driven by a PartSource. writePart receives its source as a parameter,
 * separate from setSource, and may pass on IOException from the Appendable.
 */
interface PartFormatter {

    /**
     * Set source.
     */
    fun setSource(source: PartSource)

    /**
     * Gets start action.
     *
     * @return the start action
     */
    fun getStartAction(): PartAction

    /**
     * Gets end action.
     *
     * @return the end action
     */
    val endAction: PartAction

    /**
     * Is complete.
     *
     * @return true if this formatter is complete
     */
    val isComplete: Boolean

    /**
     * Write part.
     *
     * @param out the output of generated contents
     * @param source the part content
     * @throws IOException if an I/O error occurs
     */
    @Throws(IOException::class)
    fun writePart(out: Appendable, source: PartSource, context: PartContext)

}
