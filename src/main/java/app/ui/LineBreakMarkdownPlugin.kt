/*
 * Registers a factory for break nodes and turns each line feed in the markdown into <br/>; a
 * preceding carriage return stays.
 */
package app.ui

import nodes.BreakNode
import plugins.AbstractMarkdownPlugin
import visitors.MarkdownRegistry

class LineBreakMarkdownPlugin : AbstractMarkdownPlugin() {

    override fun configure(registry: MarkdownRegistry) {
        registry.register(BreakNode::class.java, ViewModelFactory())
    }

    override fun transform(markdown: String): String {
        return Regex("\\n").replace(markdown, "<br/>")
    }
}
