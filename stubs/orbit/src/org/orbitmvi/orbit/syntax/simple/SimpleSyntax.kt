// Stand-in for Orbit MVI's old syntax.simple API (intent, reduce, postSideEffect), handing on to the served Orbit 12.
package org.orbitmvi.orbit.syntax.simple

import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax

/** The receiver of an intent block: the current state, reduce and postSideEffect. */
class SimpleSyntax<S : Any, SE : Any>(val syntax: Syntax<S, SE>) {
    val state: S get() = syntax.state
}

/** The receiver of a reducer: the state it reduces from. */
class SimpleContext<S : Any>(val state: S)

suspend fun <S : Any, SE : Any> SimpleSyntax<S, SE>.reduce(reducer: SimpleContext<S>.() -> S) =
    syntax.reduce { SimpleContext(state).reducer() }

suspend fun <S : Any, SE : Any> SimpleSyntax<S, SE>.postSideEffect(sideEffect: SE) = syntax.postSideEffect(sideEffect)

fun <S : Any, SE : Any> ContainerHost<S, SE>.intent(
    registerIdling: Boolean = true,
    transformer: suspend SimpleSyntax<S, SE>.() -> Unit,
): Job = intent(registerIdling) { SimpleSyntax(this).transformer() }
