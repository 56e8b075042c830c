// Stand-in for xUtils' view injection: fills @ViewInject fields and wires @OnClick methods
// by reflection, looking views up in an activity or under a root view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {

    /** Looks a view up by id; answers null when there is none. */
    private interface ViewFinder {
        View find(int id);
    }

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(Object target, View root) {
        if (root == null) {
            return;
        }
        inject(target, root::findViewById);
    }

    private static void inject(Object target, ViewFinder finder) {
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            injectFields(target, c, finder);
            injectClicks(target, c, finder);
        }
    }

    /** The walk stops at the platform's and the JDK's own classes. */
    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static void injectFields(Object target, Class<?> c, ViewFinder finder) {
        for (Field field : c.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = finder.find(inject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject field " + field, e);
            }
        }
    }

    private static void injectClicks(final Object target, Class<?> c, ViewFinder finder) {
        for (final Method method : c.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = finder.find(id);
                if (view != null) {
                    view.setOnClickListener(v -> invoke(target, method, v));
                }
            }
        }
    }

    private static void invoke(Object target, Method method, View clicked) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, clicked);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
