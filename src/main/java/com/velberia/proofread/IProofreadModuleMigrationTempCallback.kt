/*
 * An empty interface with no members that ProofreadAppDelegate's constructor and init accept.
 */
package com.velberia.proofread

interface IProofreadModuleMigrationTempCallback {
}
