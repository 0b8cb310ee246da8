/*
 * Parses a config file's text into a Worker over module values on a background thread, then hands
 * that worker to the module's executor on the main thread. doInBackground picks a path from the
 * first character of the trimmed text: a plain literal becomes one value, used as-is when the
 * module class is String and otherwise built by module.convertTo. JSON text is read with Gson into
 * one object or a list of objects. Single values go into a DefaultWorker, arrays into a
 * ContagiousWorker filled in array order. Any exception while parsing is printed and leaves the
 * worker null, so onPostExecute runs nothing.
 */
package com.velberia.dynamicconfiger.operation;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velberia.dynamicconfiger.execute.ContagiousWorker;
import com.velberia.dynamicconfiger.execute.DefaultWorker;
import com.velberia.dynamicconfiger.execute.Worker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责异步线程中的文件内容的解析，解析成T实例
 */
 public final class ModuleWorkParser<T> extends AsyncTask<String,Void,Worker<T>>{

     private Gson gson = new Gson();
     private Module<T> module;

     public ModuleWorkParser(Module<T> module) {
         this.module = module;
     }

     @Override
     protected Worker<T> doInBackground(String... strings) {
         // Only the first argument is used; a task cancelled before it starts does no parsing.
         if(isCancelled()) return null;
         if(strings.length <= 0) return null;
         Worker worker = null;
         /**
          *     支持String类型
          *     支持javabean类型
          *     支持javabean类型数组
          */
         final String text = strings[0].trim();
         // Text that is blank after trimming gives no worker.
         if(text.isEmpty()) return null;

         // Because the text is trimmed, whitespace is never the first character; "hello" takes the
         // literal path, while "{...}" or "[...]" goes to the JSON parser.
         char first = text.charAt(0);
         try{
             if(isLiteral(first)){   //不是数组或者对象,说明只携带了一个简单字符串
                 // The cast to T here is unchecked and depends on moduleClass() being String or a
                 // supertype of it.
                 if(String.class.isAssignableFrom(module.moduleClass())){
                     // T is String
                     worker = buildWorker((T) text);
                 }else{
                     // How to invoke generic and convert type
                     T t = module.convertTo(text);
                     if(t == null)
                         throw new NullPointerException("You must supply function convertTo(String) in module :"+module.getClass()+" returns not null result");
                     worker = buildWorker(t);
                 }
             }else{
                 // Text starting with a non-literal character such as '#' or '/' still reaches the
                 // JSON parser; a parse failure lands in the catch below.
                 JsonElement jsonElement = new JsonParser().parse(text.trim());
                 if(jsonElement == null)  return null;
                 if(jsonElement.isJsonArray()){
                     JsonArray jsonArray = (JsonArray) jsonElement;
                     List<T> contagious = new ArrayList<>();
                     for(int i =0;i<jsonArray.size();i++){
                         JsonElement elementInArray = jsonArray.get(i);
                         // Each element is turned back into JSON text and mapped onto
                         // moduleClass() separately.
                         if(elementInArray != null){
                             //直接将这个属于数组的元素转化成javabean
                             contagious.add(gson.fromJson(elementInArray.toString(),module.moduleClass()));
                         }
                     }
                     worker = buildContagiousWorker(contagious);
                 }else if(jsonElement.isJsonPrimitive()){
                     JsonPrimitive data = (JsonPrimitive) jsonElement;
                     if(data.isString()){
                         // A quoted JSON string such as "\"abc\"" is unwrapped to abc and cast to
                         // T without a moduleClass() check.
                         worker = buildWorker((T) data.getAsString());
                     }else if(data.isNumber()){
                         // not support
                     }else if(data.isBoolean()){
                         // not support
                     }
                 }else if(jsonElement.isJsonObject()){
                     // A JSON object is parsed a second time from the full text, this time
                     // straight into moduleClass().
                     worker = buildWorker(gson.fromJson(text,module.moduleClass()));
                 }

             }
         } catch (Exception e){
             e.printStackTrace();
         }
         return worker;
     }

     private Worker buildWorker(T t){
         return new DefaultWorker(module,t);
     }

     private Worker buildContagiousWorker(List<T> contagious){
         // Values are added in list order, which is the order of the source array.
         ContagiousWorker worker = new ContagiousWorker(module);
         for (T t: contagious){
             worker.add(t);
         }
         return worker;
     }

     @Override
     protected void onPostExecute(Worker<T> worker) {
         super.onPostExecute(worker);
         // A task cancelled after the background work finished still skips execution.
         if(isCancelled())  return;
         if(worker != null){
             // buildExecutor() is called once for each parsed result.
             module.buildExecutor().execute(worker);
         }
     }

     private boolean isLiteral(char c) throws IOException {
         switch(c){
             case '/':
             case '\\':
             case '{':
             case '[':
             case ']':
             case ':':
             case ',':
             case '=':
             case '}':
             case '#':
             case ';':
             case ' ':
             case '\t':
             case '\f':
             case '\r':
             case '\n':return false;
             default:break;
         }
         return true;
     }
}
