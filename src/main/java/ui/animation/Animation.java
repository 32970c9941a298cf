package ui.animation;

/**
 * Frame-driven: update runs every frame and does nothing after stop.
 */
public interface Animation {
    void update();   // покадровое обновление

    void stop();      // принудительная остановка
}
