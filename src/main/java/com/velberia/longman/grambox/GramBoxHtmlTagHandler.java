/*
 * Html.fromHtml calls this handler for each tag. It keeps open tags on a stack, so a closing tag
 * can be processed over the text it enclosed and linked to its parent. The builder maps tag names
 * to AbstractTag objects, and tags it returns null for are passed over. An opening tag records the
 * output length as its start. A closing tag pops, processes from that start, saves the enclosed
 * text and appends itself to the enclosing tag.
 */
package com.velberia.longman.grambox;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import com.velberia.longman.grambox.taghandler.AbstractTag;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * 长曼语法内容html解析handler
 * */
public class GramBoxHtmlTagHandler implements Html.TagHandler{
    private static final String TAG = GramBoxHtmlTagHandler.class.getSimpleName();
    private Context context;
    /**
     * Holds tags that were opened but not yet closed, on the assumption that tags close in the
     * reverse order they opened.
     */
    private Stack<AbstractTag> tagStack;
    private AbstractTag.Builder builder;

    public GramBoxHtmlTagHandler(Context context){
        this.context = context;
        tagStack = new Stack<>();
        builder = new AbstractTag.Builder();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        AbstractTag abstractTag = builder.build(tag);
        if(abstractTag == null){
            return;
        }
        try {
            if(opening){
                abstractTag.setStartIndex(output.length());
                tagStack.push(abstractTag);
                abstractTag.preTag(output);
            }else{
                // The popped tag is taken to match this closing tag; its name is not compared.
                abstractTag = tagStack.pop();
                int startIndex = abstractTag.getStartIndex();
                int endIndex = output.length();
                abstractTag.processTag(context,output,startIndex);
                abstractTag.setTagContent(output.subSequence(startIndex,endIndex));

                if(!tagStack.isEmpty()) {
                    AbstractTag parent = tagStack.peek();
                    if (!parent.isHasNestedChild()){
                        parent.setHasNestedChild(true);
                    }
                    // Nesting is recorded on the parent so that it can know about, and reach, its
                    // closed children.
                    parent.append(abstractTag);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // After an error the stack is emptied so later closing tags do not pop entries left
            // from the failed state.
            tagStack.clear();
        }
    }
}
