/*
 * Schedules a repeating background job that posts a promotional notification about every two days.
 * startService enqueues NotificationWorker as unique periodic work. Each run of the worker picks a
 * title and text pair at random and posts it under a fixed ID, and a tap opens
 * SplashScreenActivity. On Android O and later the worker also creates the high-importance channel
 * the notification is posted to.
 */
package com.galsarex.watch_free_movies_shows.Network

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity
import com.galsarex.watch_free_movies_shows.R
import java.util.concurrent.TimeUnit

class NotificationHelper
{
    companion object
    {
          // Used both as the builder's channel ID and when creating the channel, so the
          // notification lands on the channel configured below.
          val NOTIFICATION_CHANNEL = "new_code_bug_app_not"
          val NOTIFICATION_NAME = "new_code_bug_channel_app_name"

        // The first run comes two days after enqueueing, then about every two days. Under KEEP,
        // calling this again, such as on each launch, leaves an already scheduled job and its
        // timer as they are.
        fun startService(context: Context)
        {

            val periodicWorkRequest = PeriodicWorkRequest.Builder(
                NotificationWorker::class.java,
                2, TimeUnit.DAYS
            ).setInitialDelay(2, TimeUnit.DAYS)

                .build()

            WorkManager.getInstance(context).apply {
                enqueueUniquePeriodicWork("new-code-bug-work", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest)
            }
        }
    }

    // WorkManager calls doWork on a background thread, and all the notification work happens
    // synchronously inside it.
    class NotificationWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters)
    {
        override fun doWork(): Result
        {
            Log.d("NotificationWorker", "doWork: returning for success")
            sendNotification()
            // Always reports success, so WorkManager never retries a run and the next one waits
            // for the next period.
            return Result.success()
        }

        private fun sendNotification()
        {
            val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Draws 0, 1, 2 or 3; for example 2 gives the series text and 0 falls to the else
            // text.
            var random         = (0 until 4).random()
            var mainTitle   = ""
            var subTitle = ""
            when(random)
            {

                1->
                {
                    mainTitle="Ready for a dose of Movies?"
                    subTitle="Click to get your dose!"
                }

                2->
                {
                    mainTitle="Discover New Top Series"
                    subTitle="Enjoy Smartplay"
                }
                3 ->
                {
                    mainTitle = "Search for any Movies or Series you want"
                    subTitle  = "We have them ALL!"
                }


                4->
                {
                    mainTitle="New Movies and Shows are waiting for you!"
                    subTitle="Watch The Latest Now!"
                }
                else ->
                {
                    mainTitle="New Movies and Shows Added"
                    subTitle="Enjoy!"
                }
            }

            val intent = Intent(
                applicationContext,
                SplashScreenActivity::class.java
            )

            // Uses request code 0 and no flags, and a tap launches the splash screen.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, 0)

            // Auto-cancel removes the notification once it is tapped, and from O on the channel's
            // importance rather than this builder priority decides how prominently it appears.
            var builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.home_tab_icon)
                .setContentTitle(mainTitle)
                .setContentText(subTitle)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            //   as high as we can
            builder.priority = NotificationCompat.PRIORITY_MAX

            //   if above oreo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                builder.setChannelId(NOTIFICATION_CHANNEL)

                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()

                // If a channel with this ID already exists, its stored importance, sound, lights
                // and vibration are kept, so changes here reach only installs that never had the
                // channel.
                val channel = NotificationChannel(NOTIFICATION_CHANNEL, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                channel.setSound(soundUri, audioAttributes)

                manager.createNotificationChannel(channel)
            }

            // Because the ID is fixed at 980, a new notification replaces any earlier one still
            // shown instead of stacking.
            manager.notify(980, builder.build())
        }
    }
}
