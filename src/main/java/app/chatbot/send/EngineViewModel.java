package app.chatbot.send;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.t;

import api.ApiService;

import auth.AuthFeature;

import client.ApiClient;
import client.ClientConfig;
import client.DefaultEngine;
import client.EngineCloser;

import config.ClientSettings;

import contexts.TaskContext;

import engines.EngineFactory;

import kotlinx.coroutines.g1_2;

import logging.LoggingFeature;

import negotiation.NegotiationFeature;

import network.ApiRepository;
import network.AuthSetup;
import network.JsonConfig;
import network.LoggingSetup;
import network.NegotiationSetup;
import network.TimeoutSetup;

import plugins.RequestDefaultsFeature;
import plugins.RequestDefaultsSetup;
import plugins.TimeoutFeature;

import prefs.Preferences;

import serialization.JsonFormat;

import transport.ClientEngine;

public final class EngineViewModel extends AndroidViewModel {
    public final t<String> message = new t<>(0);
    public final Preferences preferences;
    public final ApiRepository engine;

    /**
     * All features are installed into config before the engine and client are built from it.
     */
    public EngineViewModel(Application application) {
        super(application);
        // One settings instance is shared by the auth, negotiation and timeout setups.
        ClientSettings settings = new ClientSettings();
        JsonFormat json = JsonConfig.json;
        EngineFactory engineFactory = DefaultEngine.FACTORY;
        ClientConfig config = new ClientConfig<>();
        config.install(LoggingFeature.KEY, LoggingSetup.INSTANCE);
        config.install(AuthFeature.KEY, new AuthSetup(settings));
        config.install(NegotiationFeature.KEY, new NegotiationSetup(settings));
        config.install(TimeoutFeature.KEY, new TimeoutSetup(settings));
        config.install(RequestDefaultsFeature.KEY, new RequestDefaultsSetup());
        ClientEngine clientEngine = engineFactory.create(config.engineConfig);
        ApiClient client = new ApiClient(clientEngine, config);
        // The element found under this key is cast to g1_2, so the client's context must hold that
        // job type.
        TaskContext.Element job = client.coroutineContext.get(g1_2.b_2.c);
        // the engine is closed once the client's job completes
        ((g1_2) job).M(new EngineCloser(clientEngine));
        // The repository and the preferences are ready only once the constructor finishes.
        engine = new ApiRepository(new ApiService(client));
        preferences = Preferences.factory.getInstance(application);
    }
}
