/*
 * Lets Executor callers run work on coroutines: each Runnable runs in its own GlobalScope
 * coroutine on Dispatchers.IO.
 */
package org.ElvaNor.NewSongsOfTheKingdom.storage

import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoroutineExecutor : Executor {
    override fun execute(command: Runnable) {
        GlobalScope.launch(Dispatchers.IO) { command.run() }
    }
}
