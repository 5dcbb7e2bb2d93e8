package analytics

/** Data source of the analytics presenter (AppModule.provideAnalytics). */
class AnalyticsSink
