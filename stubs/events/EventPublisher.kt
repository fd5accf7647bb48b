// Stand-in for Firebase components' Publisher: what a component publishes its events through.
package events

interface EventPublisher
