package com.velberia.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.velberia.glossary.data.GlossaryLocalDataImpl;
import com.velberia.glossary.data.IGlossaryLocalData;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Supplies the application-context system services, the two parameter interceptors, the course
 * OkHttp client, the glossary's local data and a Gson instance; nothing here is scoped, so each
 * injection builds a new object.
 */
@dagger.Module
public class AppModule {

    @Provides
    public WifiManager provideWifiManager(Context context){
        // Going through the application context keeps the manager from holding on to a short-lived
        // Activity context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    @Named("common")
    public Interceptor provideCommonParamInterceptor(Context context){
        return new NetParameterInterceptor(context.getApplicationContext());
    }

    @Provides
    public Interceptor provideCourseParamInterceptor(Context context){
        return new CourseNetParameterInterceptor(context.getApplicationContext());
    }

    /**
     * Takes a single Interceptor: the unqualified binding, which is the course parameter
     * interceptor.
     */
    @Provides
    public OkHttpClient provideCourseCustomClient(Interceptor interceptor){
        return new OkHttpClient().newBuilder().addInterceptor(interceptor).build();
    }
    @Provides
    public IGlossaryLocalData provideGlossaryLocalData(Context context) {
        return new GlossaryLocalDataImpl(context.getApplicationContext());
    }

    @Provides
    public Gson provideGson(){
        return new Gson();
    }
}
