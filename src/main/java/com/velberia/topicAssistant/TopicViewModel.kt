/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.velberia.topicAssistant

import androidx.lifecycle.ViewModel

class TopicViewModel : ViewModel()
