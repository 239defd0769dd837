/*
 * Turns an ICU-style message template into a flat list of IcuNode trees, with no quoting or
 * escaping support. parse first records, for every '{', the index of its matching '}'.
 * parseSegments then scans for '{name, type' headers, emits text nodes between them and hands each
 * header to parseArgument. Plural-like arguments recurse through parseOptions back into
 * parseSegments for each option body, with '#' splitting turned on. A header whose braces don't
 * pair up is not rejected; its characters stay inside the surrounding text node. Every node shares
 * one IcuFormatEnvironment and indexes into the original template string.
 */
package app.miberio

import com.prinodex.kmp.kormatter.icu.IcuContextType

import app.format.DateFormatter
import app.format.NumberFormatter
import app.format.TimeFormatter

internal object IcuParser {
    /**
     * Matches only the head '{name, type' of an argument. The name may not contain a comma, a
     * brace or whitespace, and the word boundary keeps 'numbers' from matching 'number'. The rest
     * of the argument is located through the brace index.
     */
    private val argumentPattern = Regex("""\{([^,{}\s]+)\s*,\s*(plural|selectordinal|select|number|date|time)\b""")
    private val openBraceRegex = Regex("""\{""")
    /**
     * Used only by buildBraceIndex to visit every brace in template order.
     */
    private val braceRegex = Regex("""[{}]""")

    fun parse(
        template: String,
        args: Map<String, Any?>,
        numberFormatter: NumberFormatter,
        dateFormatter: DateFormatter,
        timeFormatter: TimeFormatter,
    ): List<IcuNode> {
        val environment =
            IcuFormatEnvironment(
                args = args,
                numberFormatter = numberFormatter,
                dateFormatter = dateFormatter,
                timeFormatter = timeFormatter,
            )
        // At the top level '#' stays literal; only option bodies split text at '#'.
        return parseSegments(
            template = template,
            startIndex = 0,
            endIndexExclusive = template.length,
            hashEnabled = false,
            environment = environment,
            braceIndex = buildBraceIndex(template),
        )
    }

    /**
     * Parses the range [startIndex, endIndexExclusive) into text and argument nodes. textStart
     * marks the start of pending literal text, while cursor may move past rejected headers without
     * flushing that text.
     */
    private fun parseSegments(
        template: String,
        startIndex: Int,
        endIndexExclusive: Int,
        hashEnabled: Boolean,
        environment: IcuFormatEnvironment,
        braceIndex: IntArray,
    ): List<IcuNode> {
        val segments = mutableListOf<IcuNode>()
        var cursor = startIndex
        // Start of the plain text not yet turned into segments
        var textStart = startIndex

        while (cursor < endIndexExclusive) {
            // find searches to the end of the whole template, so a match that starts at or beyond
            // this range's end is cut off by the next check.
            val match = argumentPattern.find(template, startIndex = cursor) ?: break
            if (match.range.first >= endIndexExclusive) {
                break
            }

            val braceStart = match.range.first
            val braceEnd =
                if (braceStart >= 0 && braceStart < braceIndex.size) {
                    braceIndex[braceStart]
                } else {
                    -1
                }
            // Skips a header whose '{' is unmatched (-1) or whose matching '}' lies beyond this
            // range. An example is an argument that would close past the end of its enclosing
            // option body; its text stays literal.
            if (braceStart + 1 > braceEnd || braceEnd >= endIndexExclusive) {
                cursor = match.range.last + 1
                continue
            }

            val argNode = parseArgument(template, braceStart, braceEnd, match, environment, braceIndex)
            // parseArgument returns null when something other than ',' follows the type. For
            // example, '{n, number x}' is kept as plain text.
            if (argNode == null) {
                cursor = match.range.last + 1
                continue
            }

            // Flushes the literal text before this argument, including any headers skipped
            // earlier.
            appendSegments(
                segments = segments,
                template = template,
                startIndex = textStart,
                endIndexExclusive = braceStart,
                hashEnabled = hashEnabled,
                environment = environment,
            )

            segments += argNode
            // Resumes after the closing brace, so the argument's body is never rescanned at this
            // level.
            textStart = braceEnd + 1
            cursor = textStart
        }

        // Adds the text after the last argument, or the whole range if no argument matched.
        appendSegments(
            segments = segments,
            template = template,
            startIndex = textStart,
            endIndexExclusive = endIndexExclusive,
            hashEnabled = hashEnabled,
            environment = environment,
        )
        return segments
    }

    /**
     * Adds the text [startIndex, endIndexExclusive) as one Text node. In hash mode it splits the
     * text at every '#', so 'a#b' becomes Text 'a', Hash, Text 'b'. An empty range adds nothing.
     */
    private fun appendSegments(
        segments: MutableList<IcuNode>,
        template: String,
        startIndex: Int,
        endIndexExclusive: Int,
        hashEnabled: Boolean,
        environment: IcuFormatEnvironment,
    ) {
        if (startIndex >= endIndexExclusive) {
            return
        }
        if (!hashEnabled) {
            segments += textNode(template, startIndex, endIndexExclusive, environment)
            return
        }

        var textStart = startIndex
        while (textStart < endIndexExclusive) {
            val hashIndex = template.indexOf('#', startIndex = textStart)
            // indexOf searches the whole template, so a '#' past the range end is treated as
            // absent; the -1 result for no match is caught by hashIndex < textStart.
            if (hashIndex < textStart || hashIndex >= endIndexExclusive) {
                segments += textNode(template, textStart, endIndexExclusive, environment)
                break
            }

            // Consecutive '#' characters produce no empty text nodes between them.
            if (hashIndex > textStart) {
                segments += textNode(template, textStart, hashIndex, environment)
            }
            val hashEnd = hashIndex + 1
            segments +=
                IcuNode(
                    type = IcuContextType.Hash,
                    startIndex = hashIndex,
                    endIndexExclusive = hashEnd,
                    source = template,
                    environment = environment,
                )
            textStart = hashEnd
        }
    }

    private fun textNode(
        template: String,
        startIndex: Int,
        endIndexExclusive: Int,
        environment: IcuFormatEnvironment,
    ): IcuNode =
        IcuNode(
            type = IcuContextType.Text,
            startIndex = startIndex,
            endIndexExclusive = endIndexExclusive,
            source = template,
            environment = environment,
        )

    /**
     * startIndex is the '{' and endIndexExclusive is its matching '}'; the returned node adds one
     * to the end so that it covers that brace.
     */
    private fun parseArgument(
        template: String,
        startIndex: Int,
        endIndexExclusive: Int,
        match: MatchResult,
        environment: IcuFormatEnvironment,
        braceIndex: IntArray,
    ): IcuNode? {
        val argName = match.groupValues[1]
        val argTypeToken = match.groupValues[2]
        val argType =
            when (argTypeToken) {
                "plural" -> IcuContextType.Plural
                "selectordinal" -> IcuContextType.SelectOrdinal
                "select" -> IcuContextType.Select
                "number" -> IcuContextType.Number
                "date" -> IcuContextType.Date
                "time" -> IcuContextType.Time
                else -> return null
            }

        // After the type only whitespace and one optional ',' may come before the options or
        // style, so '{n, number}' reaches the end with an empty style.
        var cursor = match.range.last + 1
        while (cursor < endIndexExclusive && template[cursor].isWhitespace()) {
            cursor++
        }
        if (cursor < endIndexExclusive) {
            if (template[cursor] != ',') {
                return null
            }
            cursor++
        }
        while (cursor < endIndexExclusive && template[cursor].isWhitespace()) {
            cursor++
        }

        // Select is treated as plural-like here: all three types get options and no style. Number,
        // date and time keep the trimmed remainder as their style, so '{d, date, short}' gives
        // style 'short'.
        val options =
            if (isPluralType(argType)) {
                parseOptions(
                    template = template,
                    startIndex = cursor,
                    endIndexExclusive = endIndexExclusive,
                    environment = environment,
                    braceIndex = braceIndex,
                )
            } else {
                emptyMap()
            }
        val style =
            if (isPluralType(argType)) {
                ""
            } else {
                template.substring(cursor, endIndexExclusive).trim()
            }

        // Flattens every option body in map order; render never reads this list and uses options
        // instead.
        val children = options.values.flatMap(IcuOptionContext::children)
        return IcuNode(
            type = argType,
            startIndex = startIndex,
            endIndexExclusive = endIndexExclusive + 1,
            argName = argName,
            style = style,
            options = options,
            children = children,
            source = template,
            environment = environment,
        )
    }

    /**
     * Reads 'key {body}' pairs until the range ends. It stops at the first pair that has no key or
     * no matching brace inside the range, and drops whatever follows. Keys keep template order. A
     * repeated key replaces the earlier body but keeps the earlier position in the LinkedHashMap.
     */
    private fun parseOptions(
        template: String,
        startIndex: Int,
        endIndexExclusive: Int,
        environment: IcuFormatEnvironment,
        braceIndex: IntArray,
    ): Map<String, IcuOptionContext> {
        val options = linkedMapOf<String, IcuOptionContext>()
        var cursor = startIndex

        while (cursor < endIndexExclusive) {
            while (cursor < endIndexExclusive && template[cursor].isWhitespace()) {
                cursor++
            }
            if (cursor >= endIndexExclusive) {
                break
            }

            // The key is everything up to the next '{', trimmed, so 'one {x}' gives 'one' and '=0
            // {x}' gives '=0'.
            val keyBraceMatch = openBraceRegex.find(template, startIndex = cursor)
            if (keyBraceMatch == null || keyBraceMatch.range.first >= endIndexExclusive) {
                break
            }

            val keyEnd = keyBraceMatch.range.first
            val key = template.substring(cursor, keyEnd).trim()
            if (key.isEmpty()) {
                break
            }

            val optionBraceStart = keyEnd
            val optionBraceEnd =
                if (optionBraceStart >= 0 && optionBraceStart < braceIndex.size) {
                    braceIndex[optionBraceStart]
                } else {
                    -1
                }
            if (optionBraceStart + 1 > optionBraceEnd || optionBraceEnd >= endIndexExclusive) {
                break
            }

            // Option bodies are parsed recursively with hash splitting on, so arguments nested
            // inside an option are parsed as well.
            val children =
                parseSegments(
                    template = template,
                    startIndex = optionBraceStart + 1,
                    endIndexExclusive = optionBraceEnd,
                    hashEnabled = true,
                    environment = environment,
                    braceIndex = braceIndex,
                )
            val optionEnd = optionBraceEnd + 1
            options[key] =
                IcuOptionContext(
                    key = key,
                    startIndex = cursor,
                    endIndexExclusive = optionEnd,
                    children = children,
                )
            cursor = optionEnd
        }

        return options
    }

    /**
     * Pairs braces with a stack: each '{' maps to the index of its matching '}'. Unmatched '{' and
     * every '}' position stay -1, and a stray '}' is ignored. For example, '{a{b}}' gives
     * [5,-1,4,-1,-1,-1].
     */
    private fun buildBraceIndex(template: String): IntArray {
        val braceIndex = IntArray(template.length) { -1 }
        val stack = ArrayList<Int>()
        for (match in braceRegex.findAll(template)) {
            val braceIndexInTemplate = match.range.first
            if (template[braceIndexInTemplate] == '{') {
                stack += braceIndexInTemplate
            } else if (stack.isNotEmpty()) {
                val open = stack.removeAt(stack.lastIndex)
                braceIndex[open] = braceIndexInTemplate
            }
        }
        return braceIndex
    }

    /**
     * Select is included because it shares option parsing, although it doesn't use plural
     * categories.
     */
    private fun isPluralType(
        type: IcuContextType,
    ): Boolean =
        type == IcuContextType.Plural ||
            type == IcuContextType.SelectOrdinal ||
            type == IcuContextType.Select
}
