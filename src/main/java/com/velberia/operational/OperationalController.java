/*
 * Builds one operational item from JSON and puts its view into a container. It chooses a creator
 * by the item's style and wraps the caller's click listener with usage counting. newInstance
 * parses the JSON into mBean. getView then picks a creator and lets it inflate and attach the
 * view. On each click the wrapper forwards the bean to the caller's listener. When the item came
 * from a list, it then increments one counter whose key is built from the inherited subType, type
 * and part values. The creator used last stays readable through getOperationalCreator.
 */
package com.velberia.operational;

import android.content.Context;
import android.view.ViewGroup;

import com.velberia.cet.OperationalBaseController;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;
import com.velberia.util.Utils;

import org.json.JSONObject;

public class OperationalController extends OperationalBaseController {
    /**
     * Set by newInstance. When it is null, getView returns without choosing a creator or touching
     * the parent.
     */
    public OperationalBean mBean;
    /**
     * Overwritten by getView for every recognised style, so a value given to setOperationalCreator
     * only survives a getView call whose style matches no case.
     */
    private OperationalCreator mOperationalCreator;

    public OperationalCreator getOperationalCreator() {
        return mOperationalCreator;
    }

    public void setOperationalCreator(OperationalCreator mOperationalCreator) {
        this.mOperationalCreator = mOperationalCreator;
    }

    /**
     * The only way to obtain an instance, since the constructor is private. Bean parsing is left
     * entirely to OperationalUtils.
     */
    public static OperationalController newInstance(JSONObject json) {
        OperationalController controller = new OperationalController();
        controller.mBean = OperationalUtils.createNormalOperationalBean(json);
        return controller;
    }

    private OperationalController() {
    }

    @Override
    public void getView(Context context, ViewGroup parent) {
        // Same as the three-argument form without a caller listener. Usage counting on click still
        // happens.
        getView(context, parent, null);
    }

    @Override
    public void getView(Context context, ViewGroup parent, IOnOperationalItemClickListener onOperationalItemClickListener) {
        if (mBean == null) {
            return;
        }
        // Styles 1, 2, 5 and 6 share the text-and-image creator. Style 3 uses the banner, 4 the
        // container-sized image and -10 the box card.
        switch (mBean.style) {
            case "1": {
                mOperationalCreator = new OperationalNormalCreator();
            }
            break;
            case "2": {
                mOperationalCreator = new OperationalNormalCreator();
            }
            break;
            case "3": {
                mOperationalCreator = new OperationalBannerCreator();
            }
            break;
            case "4": {
                mOperationalCreator = new OperationalLoopImageCreator();
            }
            break;
            case "5": {
                mOperationalCreator = new OperationalNormalCreator();
            }
            break;
            case "6": {
                mOperationalCreator = new OperationalNormalCreator();
            }
            break;
            case "-10": {
                mOperationalCreator = new OperationalBoxCreator();
            }
            break;
            // An unlisted style keeps whatever creator is already stored, whether from the setter
            // or from an earlier call.
            default:
                break;
        }

        // The wrapper becomes the creator's listener. It runs inside the creator's click handler,
        // after the jump and before the click-tracking URLs are fired, and is not called for the
        // box card's locked state.
        mOperationalCreator.createView(context, mBean, parent, bean -> {
            // The caller's listener runs first, so it sees every forwarded click even when no
            // counter matches.
            if (onOperationalItemClickListener != null) {
                onOperationalItemClickListener.onItemClick(bean);
            }

            // isFromList, subType, type and part come from OperationalBaseController. Counting
            // applies only when isFromList is true.
            if (isFromList) {
                // subType 1 selects the improve counters and subType 2 the study counters. Any
                // other value counts nothing.
                switch (subType) {
                    case 1: {
                        // type "1" selects keys starting with cet4 and type "2" keys starting with
                        // cet6. Any other type counts nothing.
                        switch (type) {
                            case "1": {
                                // part sets the key's middle segment: listen becomes listening,
                                // translate becomes translation, and read, write, speak and word
                                // stay as they are. For example, subType 1, type "1", part "read"
                                // adds 1 to cet4_reading_improve_click.
                                switch (part) {
                                    case "listen": {
                                        Utils.addIntegerTimesAsync(context, "cet4_listening_improve_click", 1);
                                    }
                                    break;
                                    case "read": {
                                        Utils.addIntegerTimesAsync(context, "cet4_reading_improve_click", 1);
                                    }
                                    break;
                                    case "write": {
                                        Utils.addIntegerTimesAsync(context, "cet4_writing_improve_click", 1);
                                    }
                                    break;
                                    case "speak": {
                                        Utils.addIntegerTimesAsync(context, "cet4_speak_improve_click", 1);
                                    }
                                    break;
                                    case "word": {
                                        Utils.addIntegerTimesAsync(context, "cet4_word_improve_click", 1);
                                    }
                                    break;
                                    case "translate": {
                                        Utils.addIntegerTimesAsync(context, "cet4_translation_improve_click", 1);
                                    }
                                    break;
                                    // A part outside the six listed names adds to no counter.
                                    default:
                                        break;
                                }
                            }
                            break;
                            // Same part mapping as above, with the cet6 prefix.
                            case "2": {
                                switch (part) {
                                    case "listen": {
                                        Utils.addIntegerTimesAsync(context, "cet6_listening_improve_click", 1);
                                    }
                                    break;
                                    case "read": {
                                        Utils.addIntegerTimesAsync(context, "cet6_reading_improve_click", 1);
                                    }
                                    break;
                                    case "write": {
                                        Utils.addIntegerTimesAsync(context, "cet6_writing_improve_click", 1);
                                    }
                                    break;
                                    case "speak": {
                                        Utils.addIntegerTimesAsync(context, "cet6_speak_improve_click", 1);
                                    }
                                    break;
                                    case "word": {
                                        Utils.addIntegerTimesAsync(context, "cet6_word_improve_click", 1);
                                    }
                                    break;
                                    case "translate": {
                                        Utils.addIntegerTimesAsync(context, "cet6_translation_improve_click", 1);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                            break;
                            default:
                                break;
                        }

                    }
                    break;
                    // Mirrors the subType 1 branch with the study suffix. For example, subType 2,
                    // type "2", part "translate" adds 1 to cet6_translation_study_click.
                    case 2: {
                        switch (type) {
                            case "1": {
                                switch (part) {
                                    case "listen": {
                                        Utils.addIntegerTimesAsync(context, "cet4_listening_study_click", 1);
                                    }
                                    break;
                                    case "read": {
                                        Utils.addIntegerTimesAsync(context, "cet4_reading_study_click", 1);
                                    }
                                    break;
                                    case "write": {
                                        Utils.addIntegerTimesAsync(context, "cet4_writing_study_click", 1);
                                    }
                                    break;
                                    case "speak": {
                                        Utils.addIntegerTimesAsync(context, "cet4_speak_study_click", 1);
                                    }
                                    break;
                                    case "word": {
                                        Utils.addIntegerTimesAsync(context, "cet4_word_study_click", 1);
                                    }
                                    break;
                                    case "translate": {
                                        Utils.addIntegerTimesAsync(context, "cet4_translation_study_click", 1);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                            break;
                            case "2": {
                                switch (part) {
                                    case "listen": {
                                        Utils.addIntegerTimesAsync(context, "cet6_listening_study_click", 1);
                                    }
                                    break;
                                    case "read": {
                                        Utils.addIntegerTimesAsync(context, "cet6_reading_study_click", 1);
                                    }
                                    break;
                                    case "write": {
                                        Utils.addIntegerTimesAsync(context, "cet6_writing_study_click", 1);
                                    }
                                    break;
                                    case "speak": {
                                        Utils.addIntegerTimesAsync(context, "cet6_speak_study_click", 1);
                                    }
                                    break;
                                    case "word": {
                                        Utils.addIntegerTimesAsync(context, "cet6_word_study_click", 1);
                                    }
                                    break;
                                    case "translate": {
                                        Utils.addIntegerTimesAsync(context, "cet6_translation_study_click", 1);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                            break;
                            default:
                                break;
                        }

                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }
}
