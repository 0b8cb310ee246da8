/*
 * Declares the proofread callback with an empty body, relying only on the interface itself.
 */
package com.velberia.migration

import com.velberia.proofread.IProofreadModuleMigrationTempCallback

class ProofreadModuleMigration : IProofreadModuleMigrationTempCallback {
}
