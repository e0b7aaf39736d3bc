package com.eltenex.app

import L2.h_2

import Q2.b_2

import android.app.Application

import com.google.firebase.firestore.FirebaseFirestore

import x3.s_2

class ElteNexApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs before h_2.d() is used below.
        h_2.h(this)

        // App Check
        val appCheck: b_2 = h_2.d().b(b_2::class.java)
        appCheck.installElteNexAppCheckProvider()

        // Firestore settings — must be set before any Firestore usage
        val firestore = FirebaseFirestore.getInstance()
        val builder = s_2()
        builder.c = true
        val settings = builder.a()
        // Lock on firestore.c so the started check and the settings write happen together.
        synchronized(firestore.c) {
            // Throws only if the client has started and the settings differ. Equal settings are
            // accepted.
            if (firestore.i.b != null && firestore.h != settings) {
                throw IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.")
            }
            firestore.h = settings
        }
    }
}
